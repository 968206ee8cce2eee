/*
 * Handles an info button click: action 0 opens the player options for the fragment's player, and
 * any other value calls playNext on the playlist manager.
 */
package app.preview.controls

import android.view.View
import app.extensions.showPlayerOptions
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment

class InfoClickListener(
    private val fragment: LiveControllerFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.showPlayerOptions(fragment.player)
            else -> fragment.playerViewModel.playlistManager.playNext()
        }
    }
}
