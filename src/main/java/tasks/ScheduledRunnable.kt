package tasks

import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import timeout.TimeoutTracker

// runs the task chosen by kind
class ScheduledRunnable(val target: Any, val kind: Int, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // the work ran past its time limit: stop it
            4 -> (target as TimeoutTracker).listener.stopWork(arg as StartStopToken, WorkInfo.STOP_REASON_TIMEOUT)
        }
    }
}
