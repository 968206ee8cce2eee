package com.welbera.androidiptv.player.catchup

import androidx.lifecycle.viewModelScope
import app.playlist.PlaylistManager
import app.player2.PlayerViewModel
import app.repository.ChannelRepository
import app.repository.SessionStore
import app.settings.AppSettings
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Program
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import app.playback.PlaybackItem

class CatchupPlayerViewModel(
    settings: AppSettings,
    private val repository: ChannelRepository,
    private val sessionStore: SessionStore,
    playlistManager: PlaylistManager
) : PlayerViewModel(settings, null) {

    @set:JvmName("setCatchupLoading")
    var loading = false
    /**
     * Starts with no programs and index 0, so currentProgram stays null until updateData finishes.
     */
    private val state = MutableStateFlow(CatchupPlayerData(emptyList(), ChannelResult(), 0))

    fun getState() = state.value

    /** The loaded programmes as they change: [updateData] sets them. */
    val playerData: StateFlow<CatchupPlayerData> get() = state

    // Loads the channel and its catch-up programs, then selects the program with the given id
    fun updateData(channelId: Int, programId: Int) {
        viewModelScope.launch {
            val channel = repository.channelWithId(channelId)
            // The catch-up window runs from archiveDays before now up to now, sent as epoch
            // millis.
            val startDate = DateTime.now().minusDays(channel.archiveDays)
            val endDate = DateTime.now()
            val programs = sessionStore.api.getPrograms(
                channelId,
                startDate.millis,
                endDate.millis
            )
            // indexOfFirst gives -1 when no loaded program has programId.
            val currentIndex = programs.indexOfFirst { it.id == programId }
            state.value = CatchupPlayerData(programs, channel, currentIndex)
        }
    }

    /**
     * currentProgram is null while programs is empty or holds no program with the requested id.
     */
    val program: Program get() = state.value.currentProgram ?: Program()

    data class CatchupPlayerData(
        val programs: List<Program>,
        val channel: ChannelResult,
        val index: Int
    ) { val currentProgram
        get() = programs.getOrNull(index)

        /** The programme playing, as [currentProgram]. */
        val value get() = currentProgram
    }

    /** How catch-up recordings are shown: the controls and overlay hide after 3 s and 4 s, playback starts at once. */
    val playbackInfo get() = PlaybackItem().apply {
        controllerHideDelay = 3000L
        showController = true
        overlayHideDelay = 4000L
        autoPlay = true
    }
}
