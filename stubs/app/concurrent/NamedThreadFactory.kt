// A stand-in for the thread factory that WorkManager 2.9.1 keeps private in its default executors.
package app.concurrent

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Numbers its threads "WM.task-N" for the task executor and "androidx.work-N" otherwise, as WorkManager's default executors do. */
class NamedThreadFactory(private val isTaskExecutor: Boolean) : ThreadFactory {
    private val count = AtomicInteger(0)

    override fun newThread(runnable: Runnable) =
        Thread(runnable, (if (isTaskExecutor) "WM.task-" else "androidx.work-") + count.incrementAndGet())
}
