/*
 * When a SearchView gains focus, the soft keyboard opens for its search field and the cursor goes
 * after the text. When it loses focus, the search is hidden. Either way, onFocusChanged, if set,
 * then gets the new state.
 */
package app.views.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.welbera.androidiptv.views.SearchView

class SearchFocusListener(private val searchView: SearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // FocusHighlightListener reads this flag and sends the next focus arrival to
            // fallbackFocus instead of the text field.
            searchView.skipNextFocus = true
            val context = searchView.context
            val txtSearch = searchView.binding.txtSearch
            val imm = context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.showSoftInput(txtSearch, 0)
            txtSearch.requestFocus()
            txtSearch.setSelection(txtSearch.text.length)
        } else {
            searchView.hideSearch()
        }

        searchView.onFocusChanged?.invoke(hasFocus)
    }
}
