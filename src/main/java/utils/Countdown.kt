package utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/** Counts down from this flow's current value, emitting the time left every [step] down to zero. */
fun StateFlow<Duration>.countdown(step: Duration): Flow<Duration> = flow {
    var left = value
    while (left > Duration.ZERO) {
        emit(left)
        delay(step)
        left -= step
    }
    emit(Duration.ZERO)
}
