package app.views.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.welbera.androidiptv.views.SearchView

class SearchEditorActionListener(private val searchView: SearchView) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Search closes on IME search or done, on Enter key-down, or on Back key-up. A null event
        // matches only through the action codes.
        return when {
            actionId != EditorInfo.IME_ACTION_SEARCH
                    && actionId != EditorInfo.IME_ACTION_DONE
                    && (event == null || event.action != KeyEvent.ACTION_DOWN || event.keyCode != KeyEvent.KEYCODE_ENTER)
                    && (event == null || event.action != KeyEvent.ACTION_UP || event.keyCode != KeyEvent.KEYCODE_BACK) -> {
                // Returning false leaves any other action to default editor handling.
                false
            }

            else -> {
                searchView.hideSearch();true
            }
        }
    }
}
