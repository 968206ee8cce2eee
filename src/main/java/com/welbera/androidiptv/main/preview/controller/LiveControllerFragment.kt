package com.welbera.androidiptv.main.preview.controller

import android.view.KeyEvent
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.callbacks2.LivePlayerViewModel
import app.playback.PlaybackItem
import app.playlist.PlaylistManager
import app.preview.controls.LiveControllerViewModel
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import dev.sajidali.onplayer.core.MediaPlayerCore
import kotlin.time.Duration.Companion.days

/** The screen's fragment with the members its component sets; the screen itself comes with its area. */
class LiveControllerFragment : BaseFragment() {
    /** The player engine, set by the fragment component. */
    lateinit var mediaPlayer: MediaPlayerCore

    val player get() = mediaPlayer

    /** Shared with the live player and the guide. */
    val playerViewModel: LivePlayerViewModel by activityViewModels()
    val controllerViewModel: LiveControllerViewModel by activityViewModels()
    val mainViewModel = lazy { mainViewModel() }

    /** Reloads the guide of the channel playing, from a day back to a day ahead. */
    suspend fun refreshEpg() {
        val channel = playerViewModel.playlistManager.state.value.channel
        if (channel == -1) return
        val now = System.currentTimeMillis()
        val programs = playerViewModel.sessionStore.api.getPrograms(channel, now - 1.days.inWholeMilliseconds, now + 1.days.inWholeMilliseconds)
        playerViewModel.playlistManager.setPrograms(channel, programs)
    }

    /** Plays the playlist's current item, live or from the archive. */
    suspend fun loadArchive(state: PlaylistManager.State, user: User, server: Server) {
        val item = state.playlistManager?.currentItem ?: return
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
