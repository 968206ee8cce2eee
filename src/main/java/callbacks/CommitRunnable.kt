package callbacks

import androidx.recyclerview.widget.RecyclerView
import catchup.CatchupDialog

/**
 * Runs once a list has taken new items. Kind 2: the catch-up dialog's programme list goes back to its top.
 */
class CommitRunnable(val target: Any, val kind: Int, val items: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> ((target as CatchupDialog).binding.programs as RecyclerView).scrollToPosition(0)
        }
    }
}
