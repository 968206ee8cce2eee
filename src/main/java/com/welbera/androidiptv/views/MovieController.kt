/*
 * Inflates the controller layout into this frame and connects its buttons to replaceable
 * callbacks. The seek, play/pause and aspect-ratio callbacks are kept in private fields that start
 * as no-ops. The init block wires each button once to a lambda that reads the current field, so
 * callbacks set later still take effect. Subtitle, audio and cancel are attached straight to their
 * buttons by their setters. onSubtitle and onAudio replay those by a programmatic click.
 */
package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import app.views.listeners.FocusHighlightListener
import app.views.listeners.MovieControllerClickAction
import app.views.listeners.MovieKeyListener
import com.welbera.androidiptv.databinding.ViewMovieControllerBinding

/** The player's on-screen controls: title, times, progress and the transport buttons. */
class MovieController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * With attachToParent true, the inflated layout is already this frame's child when the
     * constructor returns.
     */
    val binding = ViewMovieControllerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The JvmName keeps this property setter apart from the setOnExternalPlayer function below,
     * which would otherwise have the same JVM signature; the same holds for the info and cancel
     * setters.
     */
    @set:JvmName("setOnExternalPlayerAction")
    var onExternalPlayer: () -> Any = {}
    @set:JvmName("setOnInfoAction")
    var onInfo: () -> Any = {}
    @set:JvmName("setOnCancelAction")
    var onCancel: () -> Any = {}
    /**
     * The no-op defaults make a press before the host sets a callback do nothing instead of
     * failing.
     */
    private var seekBackwardListener: () -> Unit = {}
    private var seekForwardListener: () -> Unit = {}
    private var playPauseListener: () -> Unit = {}
    private var aspectRatioListener: () -> Unit = {}

    /**
     * Only controlsLayout is checked; topLayout's visibility doesn't count.
     */
    val isShowing get() = binding.controlsLayout.visibility == VISIBLE

    init {
        // Each lambda reads its field at click time, so replacing a callback later needs no
        // rewiring.
        binding.externalPlayer.setOnClickListener { onExternalPlayer() }
        binding.info.setOnClickListener { onInfo() }
        binding.seekBackward.setOnClickListener { seekBackwardListener() }
        binding.seekForward.setOnClickListener { seekForwardListener() }
        binding.playPause.setOnClickListener(MovieControllerClickAction(this, 1))
        binding.aspectRatio.setOnClickListener(MovieControllerClickAction(this, 0))
        binding.progress.setOnKeyListener(MovieKeyListener(this))
        // Every listed button gets the same focus highlight; the progress bar is left out and
        // handled by the key listener above.
        binding.run { listOf(cancel, seekBackward, playPause, seekForward, aspectRatio, subtitle, audio, externalPlayer, info) }
            .forEach { it.onFocusChangeListener = FocusHighlightListener(this, 0) }
    }

    /**
     * This has the same effect as show() when visible is true.
     */
    fun setControlsVisible(visible: Boolean) {
        binding.controlsLayout.visibility = if (visible) VISIBLE else GONE
        binding.topLayout.visibility = if (visible) VISIBLE else GONE
    }

    fun setPlaying(playing: Boolean) {
        binding.playPause.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    fun onAspectRatio() = aspectRatioListener()

    fun onPlayPause() = playPauseListener()

    /**
     * Only key-down seeks, so a press and its key-up give one seek; held keys repeat key-down and
     * keep seeking.
     */
    fun onSeekForward(event: KeyEvent) {
        if (event.action == KeyEvent.ACTION_DOWN) seekForwardListener()
    }

    fun onSeekBackward(event: KeyEvent) {
        if (event.action == KeyEvent.ACTION_DOWN) seekBackwardListener()
    }

    fun show() {
        binding.controlsLayout.visibility = VISIBLE
        binding.topLayout.visibility = VISIBLE
    }

    /** A short notice over the video (e.g. the aspect ratio just chosen). */
    fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun setTitle(title: String?) {
        binding.title.text = title
    }

    fun setDescription(description: String) {
        binding.description.text = description
    }

    fun setCurrentTime(time: String) {
        binding.currentTime.text = time
    }

    fun setPlayingTime(time: String) {
        binding.playingTime.text = time
    }

    fun setTotalTime(time: String) {
        binding.totalTime.text = time
    }

    fun setProgress(progress: Int) {
        binding.progress.progress = progress
    }

    fun setSeekPreview(preview: String) {
        binding.seekPreview.text = preview
    }

    fun setOnSeekBackward(listener: () -> Unit) { seekBackwardListener = listener }

    fun setOnSeekForward(listener: () -> Unit) { seekForwardListener = listener }

    fun setOnPlayPause(listener: () -> Unit) { playPauseListener = listener }

    fun setOnAspectRatio(listener: () -> Unit) { aspectRatioListener = listener }

    /**
     * Each call replaces the button's previous click listener; onSubtitle and onAudio run whatever
     * was set last.
     */
    fun setOnSubtitle(listener: () -> Unit) = binding.subtitle.setOnClickListener { listener() }

    fun setOnAudio(listener: () -> Unit) = binding.audio.setOnClickListener { listener() }

    fun setOnCancel(listener: () -> Unit) = binding.cancel.setOnClickListener { listener() }

    /**
     * Writes the same field as the property setter, and the click lambda in init picks up the new
     * value.
     */
    fun setOnExternalPlayer(listener: () -> Any) { onExternalPlayer = listener }

    fun setOnInfo(listener: () -> Any) { onInfo = listener }

    /** The controls' views. */
    val controls get() = binding

    /** Runs the subtitle button's action. */
    fun onSubtitle() = binding.subtitle.callOnClick()

    /** Runs the audio button's action. */
    fun onAudio() = binding.audio.callOnClick()
}
