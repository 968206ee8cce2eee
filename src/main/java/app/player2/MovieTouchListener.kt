/*
 * Touch handler for the player view: on a TV, lifting a finger toggles playback while the
 * controller is visible, and every event also goes to the fragment's gesture detector.
 */
package app.player2

import android.view.MotionEvent
import android.view.View
import com.welbera.androidiptv.databinding.FragmentPlayerBinding
import app.util.ViewInflater

class MovieTouchListener(
    val binding: FragmentPlayerBinding,
    val owner: PlayerFragment
): View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && ViewInflater.isTv(owner)) {
            val controller = binding.movieController
            if (controller.visibility == View.VISIBLE) {
                if (owner.player.isPlaying) {
                    controller.setControlsVisible(false)
                    owner.player.pause()
                } else {
                    controller.setControlsVisible(true)
                    owner.player.play()
                }
                // Controls show while paused and hide while playing, then the hide timer restarts.
                owner.resetHideControlsTimer()
            } else {
                owner.playerViewModel.markInteraction()
            }
        }
        owner.gestureDetector.onTouchEvent(event)
        // Every touch event is consumed.
        return true
    }
}
