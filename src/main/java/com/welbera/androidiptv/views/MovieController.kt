package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import com.welbera.androidiptv.databinding.ViewMovieControllerBinding

/** The player's on-screen controls: title, times, progress and the transport buttons. */
class MovieController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val binding = ViewMovieControllerBinding.inflate(LayoutInflater.from(context), this, true)
    var onExternalPlayer: () -> Any = {}
    var onInfo: () -> Any = {}
    @set:JvmName("setOnCancelAction")
    var onCancel: () -> Any = {}

    val isShowing get() = binding.controlsLayout.visibility == VISIBLE

    init {
        binding.externalPlayer.setOnClickListener { onExternalPlayer() }
        binding.info.setOnClickListener { onInfo() }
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

    fun setOnSeekBackward(listener: () -> Unit) = binding.seekBackward.setOnClickListener { listener() }

    fun setOnSeekForward(listener: () -> Unit) = binding.seekForward.setOnClickListener { listener() }

    fun setOnPlayPause(listener: () -> Unit) = binding.playPause.setOnClickListener { listener() }

    fun setOnAspectRatio(listener: () -> Unit) = binding.aspectRatio.setOnClickListener { listener() }

    fun setOnSubtitle(listener: () -> Unit) = binding.subtitle.setOnClickListener { listener() }

    fun setOnAudio(listener: () -> Unit) = binding.audio.setOnClickListener { listener() }

    fun setOnCancel(listener: () -> Unit) = binding.cancel.setOnClickListener { listener() }
}
