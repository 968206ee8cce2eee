package tasks

import androidx.work.WorkInfo
import app.dialogs.NotificationDialog
import app.notifications.NotificationItem
import com.welbera.androidiptv.app.main.MainActivity
import androidx.work.impl.StartStopToken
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
        }
    }
}
