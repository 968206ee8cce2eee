package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** Coroutine builders. */
object CoroutineBuilders {
    /** Runs [block] in [context] and returns its result. */
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}

/** The coroutine dispatchers. */
object CoroutineDispatchers {
    /** The dispatcher for blocking input and output. */
    val io: CoroutineDispatcher get() = Dispatchers.IO
}
