package app.util

import android.util.Log
import app.extensions.inflater
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Collects this flow in [scope], each value to [action]. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit) = scope.launch { collect { action(it) } }

/** Collects this flow in [scope] while [owner] is started, each value to [action]. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    scope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } } }

/** Collects this flow in [scope] on [context] while [owner] is started, each value to [action]. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, owner: LifecycleOwner, context: CoroutineContext, action: suspend (T) -> Unit) =
    scope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { withContext(context) { collect { action(it) } } } }

/** Emits [value] from [scope], without suspending the caller. */
fun <T> MutableSharedFlow<T>.emitIn(scope: CoroutineScope, value: T) = scope.launch { emit(value) }

fun log(message: String, tag: String = "Debug") {
    Log.d(tag, message)
}

/** Whether the programme is on air now. */
fun Program.isPlaying() = System.currentTimeMillis() in start until end

/** How far into the programme now is, in ms. */
fun Program.livePosition() = System.currentTimeMillis() - start

/** The programme's length in seconds. */
fun Program.durationOf() = (end - start) / 1000

/** The panel's live stream of the channel with this id. */
fun Int.liveUrlFor(user: User, server: Server) = "${server.address()}/live/${user.username}/${user.password}/$this.ts"

/** The panel's recording of channel [id] from [time] (ms) for [duration] ms, or to the programme's end. */
fun Program.catchupUrlFor(user: User, server: Server, id: Int, time: Long, duration: Long): String {
    val minutes = (if (duration > 0) duration else end - time) / 60_000
    val from = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(Date(time))
    return "${server.address()}/timeshift/${user.username}/${user.password}/$minutes/$from/$id.ts"
}

internal fun Server.address() = "${protocol ?: "http"}://$url:$port"

/** The inflater of this group's context. */
fun android.view.ViewGroup.inflater(): android.view.LayoutInflater = inflater
