package app.network

import app.player.listeners.PlayerListenerBase
import app.player.tasks.PlaybackState
import app.player.tasks.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError

class YouTubePlayerTracker : PlayerListenerBase() {
    @JvmField
    var videoId: String? = null
    @JvmField
    var isReady = false
    @JvmField
    var currentSecond = 0f
    var error: PlayerError? = null
    var isPlaying = false

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlaybackState) {
        when (state) {
            PlaybackState.PLAYING -> isPlaying = true
            // Buffering and other states keep the last playing flag.
            PlaybackState.PAUSED, PlaybackState.ENDED -> isPlaying = false
            else -> {}
        }
    }
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        // Only HTML_5_PLAYER is stored. Until it arrives the value stays null.
        if (error == PlayerError.HTML_5_PLAYER) this.error = error
    }
    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }
}
