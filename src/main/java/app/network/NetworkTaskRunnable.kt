package app.network

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler
import androidx.work.impl.background.systemalarm.stopWork
import catchup.CatchupDialog
import kotlinx.coroutines.Job

// runs one of several small tasks, chosen by kind
class NetworkTaskRunnable(val kind: Int, val target: Any?) : Runnable {
    /**
     * Kind 0 notifies disconnection, 1 refocuses the catchup list, 2 stops a delayed work item, 3
     * cancels a job, and other kinds update the drawable's progress.
     */
    override fun run() {
        when (kind) {
            0 -> {
                for (listener in (target as NetworkMonitor).listeners)
                    listener.onDisconnected()
            }
            1 -> {
                val dialog = target as CatchupDialog
                // A list that lands after the picker's view is gone (a pick opened the player) has nothing to focus.
                if (dialog.view == null) return
                val programList = dialog.binding.programs as RecyclerView
                val position = dialog.programAdapter.currentList.indexOfFirst {
                    dialog.selectedProgram?.id == it.id
                }.coerceAtLeast(0)
                // Delayed 100 ms. findViewByPosition returns null for a position not laid out, and
                // then no focus is requested.
                programList.postDelayed({
                    programList.layoutManager!!.findViewByPosition(position)?.requestFocus()
                }, 100)
            }
            2 -> (target as DelayMetCommandHandler).stopWork()
            // Cancels with a null cause.
            3 -> (target as Job).cancel(null)
            else -> {
                val drawable = target as ProgressDrawable
                val semaphore = drawable.progressLock
                val layer = drawable.progressLayer
                if (layer != null) {
                    try {
                        semaphore.acquire()
                        layer.setProgress(drawable.animator.animatedValueAbsolute)
                        if (ProgressDrawable.invalidateOnMainThread && drawable.isDirty) {
                            // The handler and runnable are created once, then reused for later
                            // posts.
                            if (drawable.mainHandler == null) {
                                drawable.mainHandler = Handler(Looper.getMainLooper())
                                drawable.invalidateRunnable = Runnable { drawable.invalidateSelf() }
                            }
                            drawable.mainHandler!!.post(drawable.invalidateRunnable)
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
