package extensions

import app.util.collectIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Collects this flow in [scope], each value to [action]. */
fun <T> Flow<T>.collectLifecycle(scope: CoroutineScope, action: suspend (T) -> Unit) = collectIn(scope, action)
