package app.callbacks2

import app.media.MediaItem
import app.playlist.PlaylistManager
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
            val item = state.playlistManager!!.currentItem
            // Throws NullPointerException if no user or server is set in the session store.
            val user = fragment.viewModel.sessionStore.settings.user!!
            val server = fragment.viewModel.sessionStore.settings.server!!
            // Live or archive URL; an archive needs programIndex within programs, or this throws
            // IndexOutOfBoundsException. The archive start is the program's start plus startPosition.
            val url = item.buildUrl(user, server)
            fragment.player.setMediaItem(MediaItem(url, 1022))
            fragment.player.setPosition(0L)
            fragment.player.setVolume(100f)
            fragment.player.setListener(SwitchFunction1(fragment, 1))
            fragment.viewModel.recordTick()
        }
    }
}
