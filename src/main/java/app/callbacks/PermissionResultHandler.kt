package app.callbacks

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.OnChildSelectedListener
import androidx.lifecycle.lifecycleScope
import app.nav.event.NavigationFragment
import app.util.emitIn

/**
 * Kind 5: a row selected in the side menu's list becomes the saved position and is queued for
 * the debounced selection.
 */
class PermissionResultHandler(private val kind: Int, private val target: Any) : OnChildSelectedListener {
    override fun onChildSelected(parent: ViewGroup?, view: View?, position: Int, id: Long) {
        val fragment = target as NavigationFragment
        fragment.state.position = position
        fragment.pendingInput.emitIn(fragment.lifecycleScope, position)
    }
}
