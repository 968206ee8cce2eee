package utils

import app.util.collectIn
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Collects [flow] in [scope] while [owner] is started, each value to [action]. */
fun <T> collect(flow: Flow<T>, scope: CoroutineScope, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    flow.collectIn(scope, owner, action)
