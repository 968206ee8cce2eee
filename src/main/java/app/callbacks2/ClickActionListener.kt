/*
 * Routes a view click to one of four fragment or dialog actions chosen by kind. Each branch casts
 * target to the type it expects, so a kind paired with the wrong target throws ClassCastException
 * on click.
 */
package app.callbacks2

import android.view.View
import app.files.FileBrowserFragment
import app.playlist.PlaybackMode
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import app.themes2.ThemePreviewDialog
import androidx.fragment.app.Fragment

internal class ClickActionListener(
    private val kind: Int,
    private val target: Fragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Moves up one directory and then refreshes. When currentDirectory is null or has no
            // parent, it becomes null.
            2 -> (target as FileBrowserFragment).let { fragment ->
                fragment.currentDirectory = fragment.currentDirectory?.parentFile
                fragment.refresh()
            }
            1 -> (target as LiveControllerFragment).let { fragment ->
                fragment.controllerViewModel.showProgramInfo(true)
            }
            // Only promotes preview to fullscreen, so a click in any other mode does nothing.
            0 -> (target as LivePlayerFragment).let { fragment ->
                if (fragment.viewModel.playbackModeState.value == PlaybackMode.PREVIEW) {
                    fragment.viewModel.setPlaybackMode(PlaybackMode.FULLSCREEN)
                }
            }
            else -> (target as ThemePreviewDialog).let { dialog ->
                dialog.onManifestLoaded?.invoke(dialog.manifest)
            }
        }
    }

}
