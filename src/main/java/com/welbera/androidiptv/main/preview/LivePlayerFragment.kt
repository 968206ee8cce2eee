package com.welbera.androidiptv.main.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.welbera.androidiptv.databinding.FragmentLivePlayerBinding
import app.base.BaseFragment
import app.callbacks2.LivePlayerViewModel
import app.dialogs.MessageDialog
import app.preview.controls.LiveControllerViewModel
import dev.sajidali.onplayer.core.MediaPlayerCore
import kotlin.time.Duration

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

    /** User activity: the still-watching timeout starts again. */
    fun resetInactivityTimer() = viewModel.recordTick()

    /** One second of the still-watching prompt has passed: [left] is shown, and at zero the app closes. */
    fun onCountdownTick(dialog: MessageDialog, left: Duration) {
        // A prompt already answered (dismissed) ignores the rest of the countdown.
        if (dialog.isRemoving) return
        dialog.message = "This app will close if you don't respond within ${left.inWholeSeconds} seconds"
        if (left <= Duration.ZERO) requireActivity().finish()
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

        /** Shows the player's state (playing or paused) on the controller. */
        @JvmStatic
        fun updateState(fragment: LivePlayerFragment) {
            fragment.controllerViewModel.setPlaying(fragment.player.isPlaying)
        }
    }

    /** The same binding as [binding]. */
    @JvmName("bindingOf")
    fun getBinding() = binding

    /** The same view model as [viewModel]. */
    val sessionViewModel get() = viewModel
}
