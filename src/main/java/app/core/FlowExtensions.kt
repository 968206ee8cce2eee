package app.core

import app.util.emitIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.util.collectIn as collectInScope

/** Emits [value] from [scope] without suspending the caller: the same as [emitIn]. */
fun <T> MutableSharedFlow<T>.update(scope: CoroutineScope, value: T) = emitIn(scope, value)

/** Collects the flow in [scope]: the same as [app.util.collectIn]. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit) = collectInScope(scope, action)

