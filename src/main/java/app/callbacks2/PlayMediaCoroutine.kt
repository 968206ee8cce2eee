/*
 * Resolves the playback URL for the playlist's current item and hands it to the fragment's player
 * on the main dispatcher. Live items use the channel URL; otherwise the selected programme's
 * archive URL is built from its start and duration.
 */
package app.callbacks2

import app.media.MediaItem
import app.playlist.PlaylistManager
import app.urls.Logger
import com.welbera.dataprovider.models.Program
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Builds the live or catch-up URL for the current item and starts playback on the main thread.
class PlayMediaCoroutine(
    private val state: PlaylistManager.State,
    private val fragment: LivePlayerFragment,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            // Each !! throws if the playlist manager, current user or current server is absent,
            // before the player is touched.
            val item = state.playlistManager!!.currentItem
            val user = fragment.sessionViewModel.sessionStore.currentUser()!!
            val server = fragment.sessionViewModel.sessionStore.currentServer()!!
            val channelId = item.channelId
            val url = if (item.isLive) {
                Logger.liveUrl(channelId, user, server)
            } else {
                val program = item.programs[item.programIndex]
                // Archive start is the programme start plus its start position: start 1000000 with
                // position 30000 gives 1030000.
                Logger.archiveUrl(program.program, user, server, channelId, program.startPosition + program.program.startTime, program.duration)
            }
            fragment.player.setMediaItem(MediaItem(url, 1022))
            fragment.player.setPosition(0L)
            fragment.player.setVolume(100f)
            // The listener is attached only after the media item, position and volume are set, and
            // the tick is recorded last.
            fragment.player.setListener(SwitchFunction1(fragment, 1))
            fragment.viewModel.recordTick()
        }
    }
}

/** The channel of this playlist entry. */
private val PlaylistManager.Item.channelId: Int get() = id

/** The programme's start (ms). */
private val Program.startTime: Long get() = start
