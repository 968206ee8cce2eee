package app.callbacks

import androidx.recyclerview.widget.RecyclerView

/**
 * Kind 1 scrolls the list to the position and gives that item the focus; a negative position does nothing.
 */
class FocusRunnable(val position: Int, val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val list = target as RecyclerView
                if (position < 0) return
                list.scrollToPosition(position)
                list.post { list.layoutManager?.findViewByPosition(position)?.requestFocus() }
            }
        }
    }
}
