/*
 * Plays a YouTube video in a full-screen dialog and runs a callback once the dialog is dismissed.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/** Plays the YouTube video [videoId] full screen; [onClose] runs when it is dismissed. */
class TrailerDialog(private val videoId: String, private val onClose: () -> Unit) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val playerView = YouTubePlayerView(requireContext())
        // The player view observes this fragment's lifecycle, so the library can pause and release
        // it with the fragment.
        lifecycle.addObserver(playerView)
        playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            // The video is loaded only once the player reports it is ready, starting at 0 seconds.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(videoId, 0f)
            }
        })
        // A plain Dialog with a full-screen, title-less theme rather than an AlertDialog, so the
        // player fills the screen.
        return Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(playerView)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base dismissal runs first, then onClose, on each dismissal.
        super.onDismiss(dialog)
        onClose()
    }
}
