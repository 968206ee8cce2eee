package app.preview.controls

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Actions 0 and 1 require a LiveControllerFragment owner, and any other value a DialogFragment.
 */
class ControllerActionClickListener(
    private val action: Int,
    private val owner: Fragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = owner as LiveControllerFragment
                fragment.lifecycleScope.launch {
                    fragment.refreshEpg()
                }
            }

            1 -> {
                val fragment = owner as LiveControllerFragment
                val user = fragment.mainViewModel.value.settings.user
                val server = fragment.mainViewModel.value.settings.server
                val state = fragment.playerViewModel.playlistManager.state.value
                // Playing the item needs a user, a server and a playlist state. If any one is
                // null, the click does nothing.
                if (user == null || server == null || state == null) return
                fragment.lifecycleScope.launch {
                    fragment.playCurrentItem(state, user, server)
                }
            }

            else -> {
                val dialog = owner as DialogFragment
                dialog.dismiss()
            }
        }
    }
}
