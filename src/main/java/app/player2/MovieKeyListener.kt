/*
 * Handles remote key presses on the movie player view: an open controller gets keys first, then
 * the fragment's handleKeyCode, then the playback and seek keys here. Only key-down events are
 * acted on, and the listener returns true only when the controller or the fragment handled the
 * key.
 */
package app.player2

import android.view.KeyEvent
import android.view.View
import com.welbera.androidiptv.databinding.FragmentPlayerBinding

class MovieKeyListener(
    val binding: FragmentPlayerBinding,
    val owner: PlayerFragment,
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        event?.also {
            if (it.action == KeyEvent.ACTION_DOWN) {
                val controller = binding.movieController
                // While the controller is showing, it takes every key-down and its result is
                // returned.
                if (controller.isShowing) return controller.dispatchKeyEvent(event)
                if (owner.handleKeyCode(keyCode)) return true
                when (keyCode) {
                    // Each playback key calls markInteraction before acting, and that call only
                    // stamps a time when interactionTime is null.
                    KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP -> owner.playerViewModel.markInteraction()
                    // Space and center only mark interaction; they do not change playback.
                    KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_DPAD_CENTER -> {
                        owner.playerViewModel.markInteraction()
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY -> {
                        owner.playerViewModel.markInteraction()
                        owner.player.play()
                    }
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        owner.playerViewModel.markInteraction()
                        owner.player.pause()
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                        owner.playerViewModel.markInteraction()
                        // Play/pause toggles from the player's current isPlaying state.
                        if (owner.player.isPlaying) owner.player.pause() else owner.player.play()
                    }
                    // Right and fast-forward pass the whole event to handleSeekForward; left and
                    // rewind below do the same with handleSeekBackward.
                    KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                        when (it.action) {
                            KeyEvent.ACTION_DOWN -> owner.handleSeekForward(it)
                            KeyEvent.ACTION_UP -> owner.updateSeekStep()
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                        when (it.action) {
                            KeyEvent.ACTION_DOWN -> owner.handleSeekBackward(it)
                            KeyEvent.ACTION_UP -> owner.updateSeekStep()
                        }
                    }
                }
            }
        }
        // Keys handled in the when above still fall through to here, so they are reported as not
        // consumed.
        return false
    }
}
