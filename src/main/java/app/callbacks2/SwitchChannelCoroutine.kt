package app.callbacks2

import app.playlist.PlaylistManager

/**
 * Makes the channel with [id] the live player's playlist, on its own.
 */
class SwitchChannelCoroutine(val viewModel: LivePlayerViewModel, val id: Int) {
    suspend operator fun invoke() {
        viewModel.playlistManager.setPlaylist(listOf(PlaylistManager.Item(id)), 0, null)
    }
}
