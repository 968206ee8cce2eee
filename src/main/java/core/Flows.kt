package core

import androidx.lifecycle.LifecycleOwner
import app.util.emitIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.util.collectLatestIn as collectLatestInScope
import app.util.observeState as observeStateIn

/** Collects this flow in [scope]; a new value cancels the [action] still running for the one before. */
fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, action: suspend (T) -> Unit) = collectLatestInScope(scope, action)

/** Collects this flow in [scope] while [stop] is at least started, each value to [action]. */
fun <T> Flow<T>.observeState(scope: CoroutineScope, stop: LifecycleOwner, action: suspend (T) -> Unit) =
    observeStateIn(scope, stop, action)

/** Emits [value] to [flow] from [scope]. */
fun <T> emitStatus(flow: MutableSharedFlow<T>, scope: CoroutineScope, value: T) = flow.emitIn(scope, value)
