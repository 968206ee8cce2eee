package app.stream

import android.net.Uri
import app.util.address
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The panel's recording of [program] on the channel with stream id [streamId], in the container
 * [format], from [start] (ms) for [duration] ms; -1 takes the programme's own start and length.
 * Null when nothing is left to play.
 */
fun buildCatchupUrl(program: Program, streamId: Int, user: User, server: Server, format: String, start: Long, duration: Long): Uri? {
    val from = if (start >= 0) start else program.start
    val length = if (duration >= 0) duration else program.end - from
    if (length <= 0) return null
    val time = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(Date(from))
    return Uri.parse("${server.address()}/timeshift/${user.username}/${user.password}/${length / 60_000}/$time/$streamId.$format")
}
