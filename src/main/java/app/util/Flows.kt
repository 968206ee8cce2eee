package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Collects this flow in [scope]; a new value cancels the [action] still running for the one before. */
fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, action: suspend (T) -> Unit) = scope.launch { collectLatest(action) }

/** Collects this flow in [scope] while [owner] is at least started, each value to [action]. */
fun <T> Flow<T>.observeState(scope: CoroutineScope, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    scope.launch { flowWithLifecycle(owner.lifecycle).collect { action(it) } }

/** Collects [flow] in [scope] while [owner] is started, each value to [action]. */
fun <T> collectWithLifecycle(flow: Flow<T>, scope: CoroutineScope, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    flow.collectIn(scope, owner, action)

/** Collects [flow] (already debounced by the caller) in [scope], each value to [action]. */
fun <T> collectDebounced(flow: Flow<T>, scope: CoroutineScope, action: suspend (T) -> Unit) = flow.collectIn(scope, action)

/** Runs [block] each time this owner is started, cancelled when it stops. */
fun LifecycleOwner.launchRepeatOnLifecycle(block: suspend CoroutineScope.() -> Unit) =
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, block) }
