/*
 * Handles two callbacks for one LivePlayerFragment. Kind 0 refreshes its state, and any other kind
 * treats the argument as subtitle text.
 */
package app.callbacks2

import com.welbera.androidiptv.main.preview.LivePlayerFragment
import app.playlist.PlaybackMode

class PlayerEventHandler(private val owner: LivePlayerFragment, private val kind: Int) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                LivePlayerFragment.updateState(owner)
            }
            else -> {
                val subtitle = p1 as String
                // The subtitle is copied into controller state only while the player is playing in
                // fullscreen; otherwise it is dropped.
                if (owner.player.isPlaying && owner.viewModel._playbackMode.value == PlaybackMode.FULLSCREEN) {
                    owner.getBinding()
                    val state = owner.controllerViewModel.state
                    state.value = state.value.copy(subtitle = subtitle)
                }
            }
        }
    }
}
