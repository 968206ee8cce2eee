package app.utils

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Merges seek steps that come within a second of each other: each step goes through [accumulate]
 * (step, total so far) and the new total to [preview]; a second after the last step the total is
 * emitted.
 */
fun Flow<Long>.accumulateSeeks(
    accumulate: suspend (Long, Long) -> Long,
    preview: suspend (Long) -> Unit
): Flow<Long> = channelFlow {
    var total = 0L
    var pending: Job? = null
    collect { step ->
        pending?.cancel()
        total = accumulate(step, total)
        preview(total)
        pending = launch {
            delay(1000)
            send(total)
            total = 0L
        }
    }
}
