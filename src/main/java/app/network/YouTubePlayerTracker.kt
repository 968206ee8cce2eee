package app.network

import app.player.listeners.PlayerListenerBase
import app.player.tasks.PlaybackQuality
import app.player.tasks.PlaybackState
import app.player.tasks.YouTubePlayer

class YouTubePlayerTracker : PlayerListenerBase() {
    @JvmField
    var videoId: String? = null
    @JvmField
    var isReady = false
    @JvmField
    var currentSecond = 0f
    var playbackQuality: PlaybackQuality? = null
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
    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality) {
        // Only HTML_5_PLAYER is stored. Until it arrives the value stays null.
        if (playbackQuality == PlaybackQuality.HTML_5_PLAYER) this.playbackQuality = playbackQuality
    }
    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }
}
