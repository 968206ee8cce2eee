package utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.util.collectIn as collectInScope

/** Collects the flow in [scope]: the same as [app.util.collectIn]. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit) = collectInScope(scope, action)
