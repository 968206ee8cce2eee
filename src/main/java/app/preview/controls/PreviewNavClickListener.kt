/*
 * Handles navigation clicks by action code. Action 0 calls detachViewIfActive with the controller
 * fragment's player. Action 1 pauses the player view model's countdown in that model's scope. Any
 * other value goes back from a LivePlayerFragment.
 */
package app.preview.controls

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.extensions.detachViewIfActive
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import kotlinx.coroutines.launch

class PreviewNavClickListener(
    private val target: BaseFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = target as LiveControllerFragment
                fragment.detachViewIfActive(fragment.player)
            }

            1 -> {
                val fragment = target as LiveControllerFragment
                val viewModel = fragment.playerViewModel
                viewModel.viewModelScope.launch {
                    viewModel.pauseCountdown()
                }
            }

            else -> {
                val fragment = target as LivePlayerFragment
                // Back is ignored while the player reports itself active.
                if (!fragment.player.isActive()) {
                    // A child back stack entry is popped first, and the nav controller moves up
                    // only when none is left, so nested child screens close before the player
                    // fragment is left.
                    if (fragment.childFragmentManager.backStackEntryCount > 0) {
                        fragment.childFragmentManager.popBackStack()
                    } else {
                        fragment.findNavController().navigateUp()
                    }
                }
            }
        }
    }
}
