package app.start

import com.welbera.androidiptv.start.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Retries the start: the start activity runs its flow again from the splash. */
class StartActivityTask(
    private val activity: StartActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.recreate()
    }
}
