package callbacks

import androidx.recyclerview.widget.RecyclerView
import catchup.CatchupDialog

/**
 * Runs once a list has taken new items. Kind 2: the catch-up dialog's programme list goes back to its top.
 */
class CommitRunnable(val target: Any, val kind: Int, val items: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Not once the dialog's view is gone (a pick opened the player before the list landed).
            2 -> (target as CatchupDialog).takeIf { it.view != null }?.let { (it.binding.programs as RecyclerView).scrollToPosition(0) }
        }
    }
}
