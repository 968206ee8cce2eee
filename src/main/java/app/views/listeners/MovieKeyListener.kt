/*
 * Maps D-pad right and left to the MovieController's seek forward and seek backward, and hands
 * over the key event. Those two keys are consumed; other keys return false.
 */
package app.views.listeners

import android.view.KeyEvent
import android.view.View
import com.welbera.androidiptv.views.MovieController

class MovieKeyListener(
    private val controller: MovieController
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // There is no check of the event's action, so both the down and the up event of each
            // key reach the seek call.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                controller.onSeekForward(event!!)
                true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                controller.onSeekBackward(event!!)
                true
            }
            else -> false
        }
    }
}
