/*
 * Points the playlist at a chosen channel, then plays it. The category decides which of three
 * cases runs. If the category matches the playlist's startId, the existing items are reused.
 * Category -1000 gets a one-channel playlist. Any other category's channel ids are loaded on the
 * IO dispatcher.
 */
package app.callbacks2

import androidx.lifecycle.viewModelScope
import app.playlist.PlaylistManager
import app.repository.LoadChannelIdsCoroutine
import com.welbera.dataprovider.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayChannelCoroutine(
    val categoryId: Int,
    val viewModel: LivePlayerViewModel,
    val channel: Channel,
    val programId: Int,
) {
    suspend operator fun invoke() {
        val playlistManager = viewModel.playlistManager
        // Only the current index moves here. If the channel is not among the items, nothing is
        // selected, but playback below still starts.
        if (playlistManager.startId != null && categoryId == playlistManager.startId) {
            val idx = playlistManager.items.indexOfFirst { it.id == channel.id }
            if (idx != -1) {
                playlistManager.currentIndex = idx
                playlistManager.publishState()
                playlistManager.onChannelSelected(channel.id)
            }
        } else if (categoryId == -1000) {
            val liveItems = listOf(PlaylistManager.Item(channel.id))
            playlistManager.setPlaylist(liveItems, 0, null)
        } else {
            val ids = withContext(Dispatchers.IO) {
                LoadChannelIdsCoroutine(categoryId, viewModel.channelRepository)()
            }
            // idx is -1 when the channel is not among the loaded ids.
            val idx = ids.indexOfFirst { it == channel.id }
            val playlist = ids.map { id ->
                PlaylistManager.Item(id)
            }
            playlistManager.setPlaylist(playlist, idx, categoryId)
        }
        // Launched in the view model's scope, so invoke returns without waiting for playback.
        viewModel.viewModelScope.launch {
            PlayChannelByIdCoroutine(viewModel, channel.id, programId)()
        }
    }
}
