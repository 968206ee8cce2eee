package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/** Emits Unit after [initialDelay], then once every [period]. */
fun tickerFlow(initialDelay: Duration, period: Duration): Flow<Unit> = flow {
    delay(initialDelay)
    while (true) {
        emit(Unit)
        delay(period)
    }
}

/** Collects this flow in [scope]; a new value cancels the [action] still running for the one before. */
fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, action: suspend (T) -> Unit) = scope.launch { collectLatest(action) }

/** Collects this flow in [scope] while [stop] is at least started, each value to [action]. */
fun <T> Flow<T>.observeState(scope: CoroutineScope, stop: LifecycleOwner, action: suspend (T) -> Unit) =
    scope.launch { flowWithLifecycle(stop.lifecycle).collect { action(it) } }
