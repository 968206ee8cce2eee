package app.urls

import app.util.catchupUrlFor
import app.util.liveUrlFor
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User

/** The stream addresses of a channel: its live stream, or a catch-up of one of its programmes. */
object Logger {
    /** The live stream of channel [channelId]. */
    fun liveUrl(channelId: Int, user: User, server: Server): String = channelId.liveUrlFor(user, server)

    /** The recording of [program] on channel [channelId] from [time] (ms) for [duration] ms. */
    fun archiveUrl(program: Program, user: User, server: Server, channelId: Int, time: Long, duration: Long): String =
        program.catchupUrlFor(user, server, channelId, time, duration)
}
