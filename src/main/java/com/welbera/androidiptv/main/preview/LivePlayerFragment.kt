package com.welbera.androidiptv.main.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentLivePlayerBinding
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import app.base.BaseFragment
import app.callbacks2.ActionHandler
import app.callbacks2.CallbackDispatcher
import app.callbacks2.ClickActionListener
import app.callbacks2.FullscreenExitTouchListener
import app.callbacks2.FullscreenTouchListener
import app.callbacks2.LivePlayerViewModel
import app.callbacks2.PlayMediaCoroutine
import app.callbacks2.RunnableDispatcher
import app.callbacks2.SupplierDispatcher
import app.callbacks2.SwitchCallback
import app.callbacks2.SwitchFunction1
import app.dialogs.MessageDialog
import app.playlist.PlaybackMode
import app.preview.controls.LiveControllerViewModel
import app.util.collectIn
import dev.sajidali.onplayer.core.MediaPlayerCore
import kotlin.time.Duration

/**
 * The live player, hosted by the main shell: a preview box beside the guide, or the whole screen.
 * It plays each state of the playlist, with its controller on top.
 */
class LivePlayerFragment : BaseFragment() {
    /** The player engine, set by the fragment component. */
    lateinit var mediaPlayer: MediaPlayerCore

    val player get() = mediaPlayer

    /** Shared with the guide and the side menu: kept in the shell's store. */
    val viewModel: LivePlayerViewModel by viewModels(ownerProducer = { SupplierDispatcher(0, this)() as ViewModelStoreOwner })
    /** Shared with the controller, which finds it in this fragment's store. */
    val controllerViewModel: LiveControllerViewModel by viewModels()

    /** Run by DeferredAction kind 1; it does nothing. */
    fun onDeferredAction() {}

    /** Pauses a playing stream, plays a paused one. */
    fun togglePlayback() {
        if (player.isPlaying) player.pause() else player.play()
    }

    /** User activity: the still-watching timeout starts again. */
    fun resetInactivityTimer() = viewModel.recordTick()

    /** One second of the still-watching prompt has passed: [left] is shown, and at zero the app closes. */
    fun onCountdownTick(dialog: MessageDialog, left: Duration) {
        // The prompt is added before the second tick; once answered (dismissed) it is gone, and the rest of the countdown is ignored.
        if (!dialog.isAdded && left < viewModel.countdownState.value) return
        dialog.message = "This app will close if you don't respond within ${left.inWholeSeconds} seconds"
        if (left <= Duration.ZERO) requireActivity().finish()
    }
    lateinit var binding: FragmentLivePlayerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLivePlayerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val previewParams = FrameLayout.LayoutParams(view.layoutParams as FrameLayout.LayoutParams)
        player.attachView(binding.videoView)
        if (childFragmentManager.findFragmentById(R.id.controllerContainer) == null) childFragmentManager.commit {
            replace(R.id.controllerContainer, LiveControllerFragment::class.java, null)
        }
        view.setOnClickListener(ClickActionListener(0, this))
        view.setOnKeyListener { _, _, event -> SwitchCallback(0, this)(event) as Boolean }
        view.setOnTouchListener(FullscreenTouchListener(this))
        binding.videoView.setOnTouchListener(FullscreenExitTouchListener(this))
        binding.videoView.onPlaybackState = { CallbackDispatcher(0, this)(null) }
        viewModel.playlistManager.onChannelSelected = { ActionHandler(0, this)(it) }
        viewModel.playlistManager.onProgramSelected = { SwitchFunction1(this, 0)(it) }
        // Each state of the playlist plays its item, live or from the archive.
        viewModel.playlistManager.state.collectIn(lifecycleScope, viewLifecycleOwner) { state ->
            val shown = view.visibility == View.VISIBLE
            view.visibility = if (state.playlistManager == null) View.GONE else View.VISIBLE
            if (!shown && viewModel.playerMode.value == PlaybackMode.FULLSCREEN) view.requestFocus()
            if (state.playlistManager != null) PlayMediaCoroutine(state, this).run()
        }
        viewModel.playerMode.collectIn(lifecycleScope, viewLifecycleOwner) { mode ->
            val fullscreen = mode == PlaybackMode.FULLSCREEN
            view.layoutParams = if (fullscreen) FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) else previewParams
            binding.root.findViewById<View>(R.id.controllerContainer).visibility = if (fullscreen) View.VISIBLE else View.GONE
            if (fullscreen) view.requestFocus() else controllerViewModel.hideControls()
        }
        viewModel._aspectRatio.collectIn(lifecycleScope, viewLifecycleOwner) { binding.videoView.setAspectRatio(it) }
        // Hours with no user activity: the still-watching prompt.
        viewModel._timedOut.collectIn(lifecycleScope, viewLifecycleOwner) { if (it) view.post(RunnableDispatcher(0, this)) }
    }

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
