/*
 * Drives the live player's control overlay: its buttons, a horizontal programme list and a
 * programme info panel, drawn from two state flows. onViewCreated wires each button to a listener
 * object, then collects the playlist state into the programme list. It also collects the
 * controller state into visibility, text and focus. refreshEpg and playCurrentItem are suspend
 * functions that read the playlist's current state: one reloads the playing channel's guide around
 * now, the other loads the current item into the player.
 */
package com.welbera.androidiptv.main.preview.controller

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.callbacks2.ActionHandler
import app.callbacks2.ClickActionListener
import app.callbacks2.LivePlayerViewModel
import app.callbacks2.SupplierDispatcher
import app.callbacks2.SwitchSupplier
import app.ext.formatDate
import app.playback.PlaybackItem
import app.playlist.PlaylistManager
import app.preview.controls.ControlClickListener
import app.preview.controls.InfoClickListener
import app.preview.controls.LiveControllerViewModel
import app.preview.controls.PlaybackClickListener
import app.preview.controls.PreviewClickListener
import app.programs.ProgramAdapter
import app.util.collectIn
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentLiveControllerBinding
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import dev.sajidali.onplayer.core.MediaPlayerCore
import kotlin.time.Duration.Companion.days

/** The live player's on-screen controls, its programme list and its overlays, inside the live player. */
class LiveControllerFragment : BaseFragment() {
    /** The player engine, set by the fragment component. */
    lateinit var mediaPlayer: MediaPlayerCore

    /**
     * Alias for mediaPlayer. mediaPlayer must be set before player is read, or the lateinit access
     * throws.
     */
    val player get() = mediaPlayer

    /** Shared with the live player and the guide: the shell's store, two levels up. */
    val playerViewModel: LivePlayerViewModel by viewModels(ownerProducer = { SupplierDispatcher(1, this)() as ViewModelStoreOwner })
    /** The live player's own. */
    val controllerViewModel: LiveControllerViewModel by viewModels(ownerProducer = { SwitchSupplier(2, this)() as ViewModelStoreOwner })
    /**
     * A Lazy holder, not a delegate: callers read mainViewModel.value, which calls mainViewModel()
     * on first access.
     */
    val mainViewModel = lazy { mainViewModel() }

    lateinit var binding: FragmentLiveControllerBinding
    /**
     * Created with the fragment, so it outlives each view. programList is reattached to it in
     * every onViewCreated.
     */
    private val programAdapter = ProgramAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLiveControllerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnPrevious.setOnClickListener(PreviewClickListener(0, this))
        binding.btnPlayPause.setOnClickListener(PlaybackClickListener(this, 0))
        binding.btnNext.setOnClickListener(InfoClickListener(this, 1))
        binding.btnLive.setOnClickListener(PlaybackClickListener(this, 1))
        binding.btnAspectRatio.setOnClickListener(ControlClickListener(this, 0))
        binding.btnInfo.setOnClickListener(ClickActionListener(1, this))
        binding.btnOptions.setOnClickListener(InfoClickListener(this, 0))
        binding.programList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.programList.adapter = programAdapter
        programAdapter.onItemClick = ActionHandler(1, this)
        // With no playlist or no current item, null is passed to the adapter in place of a
        // programme list.
        playerViewModel.playlistManager.state.collectIn(lifecycleScope, viewLifecycleOwner) { state ->
            programAdapter.submitList(state.playlistManager?.currentItem?.programs?.map { it.program })
        }
        controllerViewModel.state.collectIn(lifecycleScope, viewLifecycleOwner) { state ->
            val controlsShown = binding.controls.visibility == View.VISIBLE
            binding.controls.visibility = if (state.isControlsVisible) View.VISIBLE else View.GONE
            binding.programInfo.visibility = if (state.isProgramInfoVisible) View.VISIBLE else View.GONE
            // The info text is hidden when empty and shown otherwise. Its text is set in both
            // cases.
            binding.infoText.visibility = if (state.info.isEmpty()) View.GONE else View.VISIBLE
            binding.infoText.text = state.info
            binding.btnPlayPause.setText(if (state.isPlaying) R.string.pause else R.string.play)
            // Focus moves to play/pause only when the controls go from hidden to shown. Later
            // updates while they stay visible do not pull focus back.
            if (state.isControlsVisible && !controlsShown) binding.btnPlayPause.requestFocus()
        }
        controllerViewModel.programToShow.collectIn(lifecycleScope, viewLifecycleOwner) { program ->
            binding.programTitle.text = program?.title.orEmpty()
            // Shows start and end as hours and minutes, for example 20:00 - 21:30. With no
            // programme, both texts become empty.
            binding.programTime.text = program?.let { it.start.formatDate("HH:mm") + " - " + it.end.formatDate("HH:mm") }.orEmpty()
        }
    }

    /** Reloads the guide of the channel playing, from a day back to a day ahead. */
    suspend fun refreshEpg() {
        val channel = playerViewModel.playlistManager.state.value.channel
        // A channel of -1 skips the request and leaves the guide as it is.
        if (channel == -1) return
        val now = System.currentTimeMillis()
        // The window runs from 24 hours before now to 24 hours after: with now at t, from t -
        // 86,400,000 ms to t + 86,400,000 ms.
        val programs = playerViewModel.sessionStore.api.getPrograms(channel, now - 1.days.inWholeMilliseconds, now + 1.days.inWholeMilliseconds)
        // The programmes are stored against the channel read at the start, even if another channel
        // began playing while the request ran.
        playerViewModel.playlistManager.setPrograms(channel, programs)
    }

    /** Plays the playlist's current item, live or from the archive. */
    suspend fun playCurrentItem(state: PlaylistManager.State, user: User, server: Server) {
        // Returns without loading anything when the playlist or its current item is null.
        val item = state.playlistManager?.currentItem ?: return
        // The URL is built from the user and server, and autoPlay makes playback begin once
        // loading completes, whether the item is live or from the archive.
        player.load(PlaybackItem().apply {
            uri = item.buildUrl(user, server)
            live = item.isLive
            autoPlay = true
        })
    }

    /** Left and right seek only on the key press itself. */
    fun isSeekEvent(event: KeyEvent) = event.action == KeyEvent.ACTION_DOWN

    /** The same view model as [playerViewModel]. */
    val viewModel get() = playerViewModel
}
