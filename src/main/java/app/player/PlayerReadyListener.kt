/*
 * A one-shot listener that acts when the YouTube player becomes ready. It then either starts the
 * given video at 0 seconds or only cues it there, depending on `autoPlay` and on whether
 * `PlayerViews` allows playing in the view. Afterwards it removes itself, so a later ready event
 * will not load the video again.
 */
package app.player

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.PlayerViews
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class PlayerReadyListener(
    val videoId: String?,
    val playerView: YouTubePlayerView,
    val autoPlay: Boolean
) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        // With no video id nothing is loaded or cued, but the listener is still removed below.
        videoId?.let {
            // Autoplay alone is not enough to start the video: the view must also be able to play,
            // otherwise the video is only cued.
            if (PlayerViews.canPlay(playerView) && autoPlay) {
                youTubePlayer.loadVideo(it, 0f)
            } else {
                youTubePlayer.cueVideo(it, 0f)
            }
        }
        youTubePlayer.removeListener(this)
    }
}
