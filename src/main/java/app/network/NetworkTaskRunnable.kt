package app.network

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import catchup.CatchupDialog
import kotlinx.coroutines.Job
import u2.B_2

// runs one of several small tasks, chosen by kind
class NetworkTaskRunnable(val kind: Int, val target: Any?) : Runnable {
    /**
     * Kind 0 notifies disconnection, 1 refocuses the catchup list, 3 cancels a job, and other
     * kinds update the drawable.
     */
    override fun run() {
        when (kind) {
            0 -> {
                for (listener in (target as NetworkMonitor).listeners)
                    listener.onDisconnected()
            }
            1 -> {
                val dialog = target as CatchupDialog
                val view = dialog.binding.root as RecyclerView
                val position = dialog.catchupAdapter.differ.currentList.indexOfFirst {
                    dialog.selectedCatchup?.id == it.id
                }.coerceAtLeast(0)
                // Delayed 100 ms. findViewByPosition returns null for a position not laid out, and
                // then no focus is requested.
                view.postDelayed({
                    view.layoutManager!!.findViewByPosition(position)?.requestFocus()
                }, 100)
            }
            2 -> androidx.work.impl.background.systemalarm.c_2.b(target as androidx.work.impl.background.systemalarm.c_2)
            // Cancels with a null cause.
            3 -> (target as Job).cancel(null)
            else -> {
                val drawable = target as B_2
                val semaphore = drawable.S
                val layer = drawable.w
                if (layer != null) {
                    try {
                        semaphore.acquire()
                        layer.s(drawable.i.d())
                        if (B_2.X && drawable.Q) {
                            // The handler and runnable are created once, then reused for later
                            // posts.
                            if (drawable.T == null) {
                                drawable.T = Handler(Looper.getMainLooper())
                                drawable.U = L2.c_2(3, drawable)
                            }
                            drawable.T.post(drawable.U)
                        }
                    } catch (e: InterruptedException) {
                        // interrupted while waiting: skip this update
                    } finally {
                        semaphore.release()
                    }
                }
            }
        }
    }
}
