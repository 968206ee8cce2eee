/*
 * Maps left and right D-pad keys to seek steps of -5000 and +5000, emitted on the controller's
 * player state events, but only when the fragment judges the event a seek.
 */
package app.preview.controls

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import kotlinx.coroutines.launch

class DpadKeyListener(
    private val fragment: LiveControllerFragment,
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (fragment.isSeekEvent(event!!)) {
                    val viewModel = fragment.controllerViewModel
                    viewModel.viewModelScope.launch {
                        // With no buffer, emit waits for every collector, so it runs in a launched
                        // coroutine rather than inside onKey.
                        viewModel.playerStateEvents.emit(-5000L)
                    }
                }
                // Both arrows are consumed even when no seek fires, while other keys return false.
                true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (fragment.isSeekEvent(event!!)) {
                    val viewModel = fragment.controllerViewModel
                    viewModel.viewModelScope.launch {
                        viewModel.playerStateEvents.emit(5000L)
                    }
                }
                true
            }

            else -> false
        }
    }
}
