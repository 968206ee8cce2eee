/*
 * Keeps one pending timeout runnable per StartStopToken. startTimeout stores a ScheduledRunnable
 * under the token and schedules it after timeoutMillis. cancel removes the runnable and
 * unschedules it.
 */
package timeout

import tasks.ScheduledRunnable
import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

class TimeoutTracker(
    val runnableScheduler: RunnableScheduler,
    listener: WorkLauncher
) {
    val listener: WorkLauncher = listener
    /**
     * 90 minutes, which is 5,400,000 ms.
     */
    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    /**
     * Accessed only inside synchronized(lock).
     */
    val pendingTokens = mutableMapOf<StartStopToken, Runnable>()

    fun cancel(token: StartStopToken) {
        synchronized(lock) {
            // The removal happens under the lock, while unscheduling happens outside it; an
            // unknown token yields null, so nothing is cancelled.
            pendingTokens.remove(token)
        }?.also {
            runnableScheduler.cancel(it)
        }
    }

    fun startTimeout(token: StartStopToken) {
        ScheduledRunnable(this, 4, token).also {
            synchronized(lock) {
                pendingTokens.put(token, it)
            }
        }.also {
            runnableScheduler.scheduleWithDelay(timeoutMillis, it)
        }
    }

}
