/*
 * Produces lazily computed values for several screens, casting ownerRef to whatever the chosen
 * branch needs. The branches return the parent fragment, all stored recordings, the themes
 * directory, Unit after a player binding step, or a full-size VideoView.
 */
package app.recording

import android.content.Context
import android.widget.FrameLayout
import android.widget.VideoView
import app.player2.PlayerFragment
import app.themes2.ThemePreviewDialog
import java.io.File
import app.util.ViewInflater

// caseId selects which value is produced.
class RecordingLazyProvider(
    private val caseId: Int,
    private val ownerRef: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseId) {
            // requireParentFragment throws IllegalStateException if this fragment is not nested in
            // another one.
            0 -> return (ownerRef as RecordingFragment).requireParentFragment()
            1 -> return (ownerRef as RecordingViewModel).recordingRepository.all()
            // Only builds the path inside the app's private files directory; nothing here creates
            // the directory.
            2 -> return File((ownerRef as ThemePreviewDialog).requireContext().filesDir, "themes")
            3 -> {
                val fragment = ownerRef as PlayerFragment
                // This branch is used for its side effects: it binds the player, restarts the
                // hide-controls timer and yields Unit.
                ViewInflater.bindPlayer(fragment, fragment.player)
                fragment.resetHideControlsTimer()
                return Unit
            }
            else -> return (VideoView(ownerRef as Context)).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
