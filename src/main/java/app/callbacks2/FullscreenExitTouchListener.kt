/*
 * On television devices, a finger lift while in fullscreen toggles playback and restarts the
 * inactivity timer, and the event is consumed. Every other event, and every event on other
 * devices, returns false so the view handles it normally.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import app.playlist.PlaybackMode
import app.utils.isTelevision
import com.welbera.androidiptv.main.preview.LivePlayerFragment

internal class FullscreenExitTouchListener(private val fragment: LivePlayerFragment) :
    View.OnTouchListener {
    override fun onTouch(
        v: View?,
        event: MotionEvent
    ): Boolean {

        if (fragment.isTelevision) {
            if (event.action == MotionEvent.ACTION_UP &&
                fragment.viewModel.playbackModeState.value == PlaybackMode.FULLSCREEN
            ) {
                fragment.togglePlayback()
                fragment.resetInactivityTimer()
                return true
            }
        }
        return false
    }
}
