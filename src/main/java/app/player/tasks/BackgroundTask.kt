/*
 * Bundles several unrelated deferred actions into one Runnable. The constructor stores an action
 * code and a target object. run switches on the code, casts the target to the type that branch
 * expects, and performs the action once. The branches notify player listeners of release, recreate
 * an activity (with a reflective relaunch on older Android versions), dispatch a callback list,
 * show the soft keyboard, flush a launch crash report, start a constraint-tracked delegate worker,
 * continue side sheet settling, or hide a frame layout. A target of the wrong type for its code
 * fails with ClassCastException at the cast.
 */
package app.player.tasks

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.work.ListenableWorker.Result
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingState
import app.network.CallbackList
import app.network.NetworkTaskRunnable
import app.playback.StringUtils
import app.work.ConstraintTags
import com.bugsnag.android.LaunchCrashStore
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.sidesheet.SideSheetSettling
import main.CallbackTokenTask
import main.HostTasks
import main.UnregisterCallbacksTask
import tasks.ScheduledRunnable
import java.io.File

/**
 * Runs one of several deferred actions, chosen by [what], on [target].
 */
class BackgroundTask(val what: Int, val target: Any) : Runnable {
    /**
     * Builds a task with action code 0, so run takes the player-release branch.
     */
    constructor(player: Player, volume: Float) : this(0, player)

    /**
     * Each call runs exactly one branch, and codes outside 0 to 6 fall through to the last branch.
     */
    override fun run() {
        when (what) {
            0 -> {
                val player = target as Player
                val listenerHolder = player.listenerHolder
                // Every registered listener receives the holder's instance rather than the Player
                // itself, in the list's iteration order.
                for (listener in listenerHolder.listeners) {
                    listener.onPlayerReleased(
                        listenerHolder.instance
                    )
                }
            }

            1 -> {
                val activity = target as Activity
                // A finishing activity is left alone, so neither recreate nor the reflective
                // relaunch runs.
                if (activity.isFinishing)
                    return

                val sdkInt = Build.VERSION.SDK_INT
                // From API 28 on, recreate is called directly and the reflective wrapper is never
                // tried.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    activity.recreate()
                } else {
                    // Only API 26 and 27 need relaunchMethod; other levels below 28 still go
                    // through the callback wrapper but relaunch with recreate.
                    val isOAndroid = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1
                    val relaunchMethod = HostTasks.relaunchMethod
                    run attempt@{
                        // The wrapped path needs at least one of the two stop methods, and on API
                        // 26 or 27 also relaunchMethod. For example, on API 27 with relaunchMethod
                        // null the condition is false and control drops to the plain recreate at
                        // the end.
                        if ((!isOAndroid || relaunchMethod != null) &&
                            (HostTasks.performStopMethod != null || HostTasks.performStopLegacyMethod != null)
                        ) {
                            try {
                                // A null token or thread leaves only the attempt block, not run,
                                // so the fallback recreate below still happens.
                                val token = HostTasks.tokenField[activity] ?: return@attempt

                                val activityThread = HostTasks.threadField[activity] ?: return@attempt

                                // Register lifecycle callbacks around the relaunch.
                                val app = activity.application
                                val callback = HostTasks.RecreateCallbacks(activity)
                                app.registerActivityLifecycleCallbacks(callback)
                                val handler = HostTasks.mainHandler
                                try {
                                    // Posted before the relaunch starts, so the main looper runs
                                    // it ahead of the unregister task posted in finally.
                                    handler.post(CallbackTokenTask(callback, token))
                                    try {
                                        // API 26 and 27 relaunch through reflection.
                                        if (isOAndroid) {
                                            // The array length must equal the reflected method's
                                            // parameter count, since the arguments are spread
                                            // positionally with token first.
                                            val args = arrayOfNulls<Any>(9)
                                            args[0] = token
                                            args[1] = null
                                            args[2] = null
                                            args[3] = 0
                                            args[4] = false
                                            args[5] = null
                                            args[6] = null
                                            args[7] = false
                                            args[8] = false
                                            relaunchMethod!!.invoke(activityThread, *args)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // Posting the unregistration in finally queues it even
                                        // when the relaunch throws, so the callback is not left
                                        // registered on the application.
                                        handler.post(UnregisterCallbacksTask(app, callback))
                                    }
                                    // Returning here skips the fallback, so a successful wrapped
                                    // relaunch recreates the activity only once.
                                    return
                                } catch (ignored: Throwable) {
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                    }

                    // Fall back to cycle activity without preserving lifecycle state.
                    activity.recreate()
                }
            }

            2 -> {
                val callbackList = target as CallbackList
                // Callbacks are dispatched in list order, and an exception from one stops the
                // remaining ones.
                for (callback in callbackList.callbacks) {
                    callback.dispatch()
                }
            }

            3 -> {
                val view = target as View
                val context = view.context
                val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Passes no flags, so only the plain show request is made for this view.
                imm.showSoftInput(view, 0)
            }

            4 -> {
                val collector = target as LaunchCrashStore
                // Kept as a mutable list because the chosen report is removed from it before the
                // rest are cancelled.
                val reports: MutableList<File> = collector.findStoredFiles()
                // Only files that pass isLaunchCrashReport are candidates.
                val iterator = reports.asSequence()
                    .filter(collector::isLaunchCrashReport)
                    .iterator()
                // Pick the greatest matching report file.
                var startupCrashReport: File? = null
                if (iterator.hasNext()) {
                    startupCrashReport = iterator.next()
                    while (iterator.hasNext()) {
                        // The cast admits a null candidate, which the null cases in the comparison
                        // below handle.
                        val candidate = iterator.next() as File?
                        val current = startupCrashReport
                        // File.compareTo orders path names lexicographically, so between a/2 and
                        // a/10 the kept file is a/2, because '2' sorts after '1'. A null entry
                        // ranks below any file.
                        val order = when {
                            current == null && candidate == null -> 0
                            current == null -> 1
                            candidate == null -> -1
                            else -> current.compareTo(candidate)
                        }
                        if (order < 0) {
                            startupCrashReport = candidate
                        }
                    }
                }
                if (startupCrashReport != null) {
                    // The chosen file leaves the list before cancelQueuedFiles sees it, so it goes
                    // only through flushReports below.
                    reports.remove(startupCrashReport)
                }

                // Every stored report except the chosen one is cancelled; when no report matches,
                // all of them are.
                collector.cancelQueuedFiles(reports)

                collector.logger.apply {
                    if (startupCrashReport != null) {
                        i("Attempting to send the most recent launch crash report")
                        // Only the single chosen report is flushed, wrapped in a one-element list.
                        collector.flushReports(listOf(startupCrashReport))
                        i("Continuing with Bugsnag initialisation")
                    } else {
                        d("No startupcrash events to flush to Bugsnag.")
                    }
                }
            }

            5 -> {
                val worker = target as ConstraintTrackingState

                // A future that is already cancelled gets no result, and no delegate is created.
                if (worker.future.isCancelled) {
                    return
                }

                // The delegate class name is read from the input data under the
                // ConstraintTrackingWorker argument key; a value that is not a String counts as
                // missing.
                val className = worker.workerParameters.inputData.keyValueMap["androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"]
                val workerClassName: String?

                if (className is String) {
                    workerClassName = className
                } else {
                    workerClassName = null
                }

                val logger: Logger = Logger.get()

                // Missing and empty names end alike, with the same result set on worker.future.
                if (workerClassName == null || workerClassName.isEmpty()) {
                    logger.error(ConstraintTags.tag, "No worker to delegate to.")
                    val future = worker.future
                    future.set(Result.failure())
                    return
                }

                // The factory is asked with its default fallback, and a null result ends in
                // failure just below.
                worker.delegate = worker.workerParameters.workerFactory.createWorkerWithDefaultFallback(
                    worker.appContext,
                    workerClassName,
                    worker.workerParameters
                )
                if (worker.delegate == null) {
                    logger.debug(ConstraintTags.tag, "No worker to delegate to.")
                    val future = worker.future
                    future.set(Result.failure())
                    return
                }

                val workManager = WorkManagerImpl.getInstance(worker.appContext)
                // The work spec is looked up by this worker's id string; if none is found, the
                // worker fails before any constraint tracking starts.
                val workSpec = workManager.workDatabase.workSpecDao().getWorkSpec(worker.workerParameters.id.toString())
                if (workSpec == null) {
                    val future = worker.future
                    future.set(Result.failure())
                    return
                }

                val trackers = workManager.trackers
                val workConstraintsTracker =
                    WorkConstraintsTracker(
                        trackers
                    )
                val dispatcher = workManager.workTaskExecutor.taskCoroutineDispatcher

                // listen starts tracking this spec's constraints on the task dispatcher with
                // worker as the listener, and returns the job handed off later.
                val job = workConstraintsTracker.listen(
                    workSpec,
                    dispatcher,
                    worker
                )
                // When worker.future completes, this listener hands job to NetworkTaskRunnable.
                worker.future.addListener(NetworkTaskRunnable(3, job), SynchronousExecutor())
                // Checked only after listen and the future listener are in place, so even the
                // retry result below still triggers the hand-off of job.
                val allConstraintsMet = workConstraintsTracker.areAllConstraintsMet(workSpec)
                if (!allConstraintsMet) {
                    logger.debug(
                        ConstraintTags.tag, "Constraints not met for delegate $workerClassName. Requesting retry."
                    )
                    val future = worker.future
                    future.set(Result.retry())
                    return
                }

                logger.debug(ConstraintTags.tag, "Constraints met for delegate $workerClassName")
                try {
                    // delegate was checked non-null above, so the !! holds on this path.
                    val delegate = worker.delegate!!
                    val innerFuture = delegate.startWork()
                    // The delegate's future is forwarded through ScheduledRunnable task 6, which
                    // runs on the worker's background executor.
                    innerFuture.addListener(ScheduledRunnable(worker, 6, innerFuture), worker.workerParameters.backgroundExecutor)
                } catch (throwable: Throwable) {
                    val tag = ConstraintTags.tag
                    val message = StringUtils.join(
                        "Delegated worker ",
                        workerClassName,
                        " threw exception in startWork."
                    )
                    // The exception is only logged here; the future's result is decided under the
                    // lock below.
                    logger.debug(tag, message, throwable)
                    // Under worker.lock, worker.areConstraintsUnmet picks the result: when it is set,
                    // the log reports unmet constraints with the retry result; otherwise the early-exit
                    // result.
                    synchronized(worker.lock) {
                        if (worker.areConstraintsUnmet) {
                            logger.debug(
                                tag,
                                "Constraints were unmet, Retrying."
                            )
                            val future = worker.future
                            future.set(Result.retry())
                        } else {
                            val future = worker.future
                            future.set(Result.failure())
                        }
                    }
                }
            }

            6 -> {
                val tracker = target as SideSheetSettling.StateSettlingTracker
                // The posted flag is cleared first, before any new settling step is requested.
                tracker.isContinueSettlingRunnablePosted = false
                val behavior = tracker.behavior
                val dragHelper = behavior.viewDragHelper
                // While dragHelper keeps settling, continueSettlingToState(targetState) runs again;
                // setStateInternal is called only once settling has stopped and behavior.state is 2.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else if (behavior.state == 2) {
                    // Once settling has stopped, a behavior in state 2 moves to targetState; in
                    // any other state nothing changes.
                    behavior.setStateInternal(tracker.targetState)
                }
            }

            else -> {
                // Codes other than 0 to 6 require a FrameLayout target, and GONE also removes the
                // view from layout.
                val view: View = target as FrameLayout
                view.visibility = View.GONE
            }
        }
    }
}
