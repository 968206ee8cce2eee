package app.playback

import app.util.address
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User

/** The panel's address of the film's file. */
fun MovieResult.url(user: User, server: Server) =
    "${server.address()}/movie/${user.username}/${user.password}/$id.$extension"

/** The panel's address of the episode's file. */
fun Episode.url(user: User, server: Server) =
    "${server.address()}/series/${user.username}/${user.password}/$id.$extension"

/** The panel's address of the channel's live stream in the container [extension] ("ts", "m3u8"). */
fun Channel.getStreamUrl(user: User, server: Server, extension: String) =
    "${server.address()}/live/${user.username}/${user.password}/$streamId.$extension"
