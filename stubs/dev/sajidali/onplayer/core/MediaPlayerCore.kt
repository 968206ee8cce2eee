// Stand-in for the outside OnPlayer video engine (dev.sajidali.onplayer), which can't be had here:
// the members the app calls, playing through android.media.MediaPlayer on the attached VideoView.
package dev.sajidali.onplayer.core

import alerts.NextEpisodeAlert
import android.media.MediaPlayer
import android.util.Log
import android.view.SurfaceHolder
import app.media.MediaItem
import app.playback.PlaybackItem

class MediaPlayerCore {
    private var mediaPlayer: MediaPlayer? = null
    private var view: VideoView? = null
    private var prepared = false
    private var pendingSeek = 0L
    private var onAction: (MediaPlayerCore.() -> Unit)? = null
    private var onNextEpisodeAlert: ((NextEpisodeAlert) -> Unit)? = null
    private var stateListener: ((Any?) -> Any?)? = null

    /** The item loaded last. */
    var item: PlaybackItem? = null
        private set
    var onVideoSizeChanged: () -> Unit = {}
    var onCompletion: () -> Unit = {}

    val isLive get() = item?.live == true
    val isPlaying get() = prepared && mediaPlayer?.isPlaying == true
    val position: Long get() = if (prepared) mediaPlayer!!.currentPosition.toLong() else pendingSeek
    val duration: Long get() = if (prepared) mediaPlayer!!.duration.toLong() else 0L
    fun isPrepared() = prepared
    /** Whether a stream is playing. */
    fun isActive() = isPlaying

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) { mediaPlayer?.setDisplay(holder) }
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
        override fun surfaceDestroyed(holder: SurfaceHolder) { mediaPlayer?.setDisplay(null) }
    }

    fun attachView(view: VideoView) {
        this.view?.holder?.removeCallback(surfaceCallback)
        this.view = view
        view.holder.addCallback(surfaceCallback)
    }

    /** Plays [item]; the item already playing keeps playing. */
    fun load(item: PlaybackItem) {
        val same = item.uri == this.item?.uri && mediaPlayer != null
        this.item = item
        if (same) return
        mediaPlayer?.release()
        prepared = false
        pendingSeek = 0L
        mediaPlayer = MediaPlayer().apply {
            view?.holder?.takeIf { it.surface?.isValid == true }?.let { setDisplay(it) }
            setOnPreparedListener {
                prepared = true
                if (pendingSeek > 0) seekTo(pendingSeek.toInt())
                stateListener?.invoke(State.Ready)
                if (item.autoPlay) this@MediaPlayerCore.start()
                onAction?.invoke(this@MediaPlayerCore)
                if (!item.live) onNextEpisodeAlert?.invoke(NextEpisodeAlert())
                view?.onPlaybackState?.invoke()
            }
            setOnVideoSizeChangedListener { _, width, height ->
                view?.videoWidth = width
                view?.videoHeight = height
                onVideoSizeChanged()
            }
            setOnCompletionListener { onCompletion() }
            try {
                setDataSource(item.uri)
                prepareAsync()
            } catch (e: Exception) {
                Log.w("MediaPlayerCore", "Cannot play ${item.uri}: $e")
            }
        }
    }

    /** Runs [action] each time a loaded item is ready to play. */
    fun onAction(action: MediaPlayerCore.() -> Unit) {
        onAction = action
    }

    fun setOnNextEpisodeAlert(listener: (NextEpisodeAlert) -> Unit) {
        onNextEpisodeAlert = listener
    }

    fun start() {
        if (prepared) mediaPlayer?.start()
        if (isPlaying) stateListener?.invoke(State.Playing)
        view?.onPlaybackState?.invoke()
    }

    fun pause() {
        if (prepared) mediaPlayer?.pause()
        view?.onPlaybackState?.invoke()
    }

    fun stop() = pause()

    fun play() = start()

    /** Plays [item] live from its start. */
    fun setMediaItem(item: MediaItem) = load(PlaybackItem().apply {
        uri = item.url
        live = true
        autoPlay = true
    })

    fun setPosition(position: Long) = seekTo(position)

    /** [volume] from 0 to 100. */
    fun setVolume(volume: Float) {
        mediaPlayer?.setVolume(volume / 100f, volume / 100f)
    }

    /** The listener of the engine's state changes: Ready once a stream is prepared, Playing when it plays. */
    fun setListener(listener: (Any?) -> Any?) {
        stateListener = listener
    }

    fun seekTo(position: Long) {
        if (prepared) mediaPlayer?.seekTo(position.toInt()) else pendingSeek = position
    }

    fun seekBy(offset: Long) = seekTo(position + offset)

    fun toggleAspectRatio() {
        view?.let { it.setAspectRatio(VideoView.AspectRatio.entries[(it.aspectRatio.ordinal + 1) % VideoView.AspectRatio.entries.size]) }
    }

    /** The engine's track pickers; this stand-in has no track selection. */
    fun showSubtitleTracks() {}

    fun showAudioTracks() {}

    /** The video tracks of the loaded stream (none before it is prepared, none for a radio stream). */
    fun tracks(): List<Any> = if (prepared) mediaPlayer!!.trackInfo.filter { it.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO } else emptyList()

    /** Player states reported to the state listener. */
    enum class State { Ready, Playing }

    companion object {
        /** Frees the decoder; the next load starts afresh. */
        fun release(core: MediaPlayerCore) {
            core.mediaPlayer?.release()
            core.mediaPlayer = null
            core.prepared = false
            core.pendingSeek = 0L
        }
    }

    /** Plays the track [id] of [tracks]; null or an id that is not a number changes nothing. */
    fun selectTrack(id: String?) {
        if (prepared) id?.toIntOrNull()?.let { mediaPlayer?.selectTrack(it) }
    }

    /** Runs [listener] when the loaded item plays to its end. */
    fun setPlayerListener(listener: () -> Unit) {
        onCompletion = listener
    }
}
