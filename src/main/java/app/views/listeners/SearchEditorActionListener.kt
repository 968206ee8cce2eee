package app.views.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.welbera.androidiptv.views.SearchView

class SearchEditorActionListener(private val searchView: SearchView) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, action: Int, evt: KeyEvent?): Boolean {
        // Search closes on IME search or done, on Enter key-down, or on Back key-up. A null evt
        // matches only through the action codes.
        return when {
            action != EditorInfo.IME_ACTION_SEARCH
                    && action != EditorInfo.IME_ACTION_DONE
                    && (evt == null || evt.action != KeyEvent.ACTION_DOWN || evt.keyCode != KeyEvent.KEYCODE_ENTER)
                    && (evt == null || evt.action != KeyEvent.ACTION_UP || evt.keyCode != KeyEvent.KEYCODE_BACK) -> {
                // Returning false leaves any other action to default editor handling.
                false
            }

            else -> {
                searchView.hideSearch();true
            }
        }
    }
}
