package tasks

import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import app.dialogs.NotificationDialog
import app.notifications.NotificationItem
import com.welbera.androidiptv.app.main.MainActivity
import androidx.work.impl.StartStopToken
import androidx.work.impl.workers.ConstraintTrackingState
import com.google.common.util.concurrent.ListenableFuture
import timeout.TimeoutTracker

// runs the task chosen by kind
class ScheduledRunnable(val target: Any, val kind: Int, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // a notification came in: show it over the main screen
            3 -> NotificationDialog().apply { notification = arg as NotificationItem }
                .show((target as MainActivity).supportFragmentManager, null)
            // the work ran past its time limit: stop it
            4 -> (target as TimeoutTracker).listener.stopWork(arg as StartStopToken, WorkInfo.STOP_REASON_TIMEOUT)
            // the delegate finished: pass its result on, or retry when constraints went unmet meanwhile
            6 -> (target as ConstraintTrackingState).apply {
                synchronized(lock) { if (areConstraintsUnmet) future.set(Result.retry()) else future.setFuture(arg as ListenableFuture<Result>) }
            }
        }
    }
}
