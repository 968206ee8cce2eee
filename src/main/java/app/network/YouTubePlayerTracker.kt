/*
 * Records the latest reported state of a YouTube player for other code to read: whether it plays,
 * the current second, the loaded video id and an HTML5 player error.
 */
package app.network

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class YouTubePlayerTracker : AbstractYouTubePlayerListener() {
    @JvmField
    var videoId: String? = null
    @JvmField
    var isReady = false
    @JvmField
    var currentSecond = 0f
    var error: PlayerError? = null
    var isPlaying = false

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        when (state) {
            PlayerState.PLAYING -> isPlaying = true
            // Other states, such as buffering, leave the flag as it was.
            PlayerState.PAUSED, PlayerState.ENDED -> isPlaying = false
            else -> {}
        }
    }
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        // Only HTML5 player errors are stored; other errors are ignored, and nothing here clears a
        // stored error.
        if (error == PlayerError.HTML_5_PLAYER) this.error = error
    }
    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }
}
