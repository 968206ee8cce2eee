package com.welbera.androidiptv.main.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.welbera.androidiptv.databinding.FragmentLivePlayerBinding
import app.base.BaseFragment
import app.callbacks2.LivePlayerViewModel
import app.preview.controls.LiveControllerViewModel
import dev.sajidali.onplayer.core.MediaPlayerCore

/** The screen's fragment with the members its component sets; the screen itself comes with its area. */
class LivePlayerFragment : BaseFragment() {
    /** The player engine, set by the fragment component. */
    lateinit var mediaPlayer: MediaPlayerCore

    val player get() = mediaPlayer

    /** Shared with the controller and the guide. */
    val viewModel: LivePlayerViewModel by activityViewModels()
    val controllerViewModel: LiveControllerViewModel by activityViewModels()

    /** Run by DeferredAction kind 1; what it does comes with the live player screen. */
    fun onDeferredAction() {}

    /** Pauses a playing stream, plays a paused one. */
    fun togglePlayback() {
        if (player.isPlaying) player.pause() else player.play()
    }

    lateinit var binding: FragmentLivePlayerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLivePlayerBinding.inflate(inflater, container, false).also { binding = it }.root

    companion object {
        /** Shows the programme-info panel for the programme picked last. */
        fun refreshProgramInfo(fragment: LivePlayerFragment) = fragment.controllerViewModel.showProgramInfo(true)

        /** A new channel plays: the programme the playlist is on goes to the info panel. */
        fun refresh(fragment: LivePlayerFragment) {
            fragment.viewModel.playlistManager.state.value.program?.program?.let { fragment.controllerViewModel.showProgram(it) }
            refreshProgramInfo(fragment)
        }
    }
}
