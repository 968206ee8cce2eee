package handlers

import androidx.leanback.widget.BaseGridView
import app.nav.event.NavigationFragment
import com.welbera.androidiptv.R

/**
 * Runs after a list was committed. Kind 6: the navigation list selects the position its state
 * saved again; no saved position (-1) leaves the selection alone.
 */
class NavigationCallback(val kind: Int, val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val fragment = owner as NavigationFragment
                val position = fragment.state.position
                if (position >= 0) {
                    (fragment.view?.findViewById<android.view.View>(R.id.navigationList) as? BaseGridView)?.selectedPosition = position
                }
            }
        }
    }
}
