/*
 * Handles playback button clicks. Action 0 toggles pause and start on the fragment's player and
 * sets the controller's isPlaying to the new value. Any other value starts playback through the
 * current playlist state unless that state is EMPTY.
 */
package app.preview.controls

import android.view.View
import app.playlist.PlaylistManager
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment

class PlaybackClickListener(
    private val fragment: LiveControllerFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                if (fragment.player.isPlaying) {
                    fragment.player.pause()
                    fragment.controllerViewModel.setPlaying(false)
                } else {
                    fragment.player.start()
                    fragment.controllerViewModel.setPlaying(true)
                }
            }
            else -> {
                val state = fragment.playerViewModel.playlistManager.state.value
                if (state != PlaylistManager.State.EMPTY) {
                    // The state's playlistManager may be null, in which case nothing happens.
                    state.playlistManager?.startPlayback()
                }
            }
        }
    }
}
