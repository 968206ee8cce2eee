// A stand-in for what WorkManager 2.9.1 keeps private in ConstraintTrackingWorker: the state its start-up task
// (BackgroundTask kind 5) reads and sets.
package androidx.work.impl.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture

/**
 * Holds a worker's state; a constraints-not-met report sets areConstraintsUnmet under the lock,
 * and other states change nothing.
 */
class ConstraintTrackingState(val appContext: Context, val workerParameters: WorkerParameters) :
    OnConstraintsStateChangedListener {
    val lock = Any()
    @Volatile var areConstraintsUnmet = false
    val future: SettableFuture<ListenableWorker.Result> = SettableFuture.create()
    var delegate: ListenableWorker? = null

    override fun onConstraintsStateChanged(workSpec: WorkSpec, state: ConstraintsState) {
        if (state is ConstraintsState.ConstraintsNotMet) synchronized(lock) { areConstraintsUnmet = true }
    }
}
