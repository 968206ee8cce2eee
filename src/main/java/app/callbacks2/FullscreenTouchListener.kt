/*
 * On non-television devices in fullscreen, any touch action, not only a lift, shows the player
 * controls and is consumed. On television, or outside fullscreen, events fall through with false.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import app.playlist.PlaybackMode
import app.preview.controls.showControls
import app.utils.isTelevision
import com.welbera.androidiptv.main.preview.LivePlayerFragment

internal class FullscreenTouchListener(private val fragment: LivePlayerFragment) :
    View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {

        if (!fragment.isTelevision) {

            if (fragment.viewModel.playbackModeState.value == PlaybackMode.FULLSCREEN) {


                fragment.controllerViewModel.showControls()
                return true
            }
        }
        return false
    }
}
