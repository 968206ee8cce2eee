package app.utils

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext
import app.util.collectIn as collectInScope

/** Collects this flow in [scope] while [owner] is started, each value to [action]. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    collectInScope(scope, owner, action)

/** Collects this flow in [scope] while [owner] is started, each value to [action]. */
fun <T> Flow<T>.collectWith(scope: CoroutineScope, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    collectInScope(scope, owner, action)

/** Collects this flow in [scope] on [context] while [owner] is started, each value to [action]. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, owner: LifecycleOwner, context: CoroutineContext, action: suspend (T) -> Unit) =
    collectInScope(scope, owner, context, action)
