/*
 * Returns true once more than the view model's countdownTimeout has passed since the newest
 * recorded tick.
 */
package app.callbacks2

import kotlin.time.Duration

class CountdownCheckCoroutine(val viewModel: LivePlayerViewModel) {

    suspend operator fun invoke(countdown: Duration): Boolean {
        val ticks = viewModel._tickTimestamp.replayCache
        val now = System.currentTimeMillis()
        return now - ticks.last() > viewModel.countdownTimeout.inWholeMilliseconds
    }
}
