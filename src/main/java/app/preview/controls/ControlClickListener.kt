/*
 * Turns a controller button click into a player action chosen by the action code: 0 cycles the
 * aspect ratio and shows it as info text, and any other value resumes the countdown.
 */
package app.preview.controls

import android.view.View
import androidx.lifecycle.viewModelScope
import app.extensions.describe
import app.preview.controls.LiveControllerViewModel.Companion.showInfo
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import kotlinx.coroutines.launch

class ControlClickListener(
    private val fragment: LiveControllerFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.playerViewModel.cycleAspectRatio()
                // The ratio is read after the cycle, so the text describes the new ratio, and
                // showInfo clears that text after 5 quiet seconds.
                fragment.controllerViewModel.showInfo(
                    fragment.playerViewModel._aspectRatio.value.describe(),
                )
            }
            else -> {
                val viewModel = fragment.playerViewModel
                viewModel.viewModelScope.launch {
                    viewModel.resumeCountdown()
                }
            }
        }
    }
}
