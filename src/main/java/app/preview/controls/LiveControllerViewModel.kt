/*
 * Keeps the live controller overlay state in one StateFlow and hides each panel on a timer. The
 * show functions set a panel visible and emit on a one-slot, drop-oldest event flow. The init
 * collectors debounce those flows, so a panel hides only after its timeout passes with no new show
 * call. Other event flows carry player commands, such as seek offsets, to their collectors. Every
 * update copies the whole state, so the fields it does not name keep their values.
 */
package app.preview.controls

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.collectIn
import app.util.emitIn
import app.repository.ChannelRepository
import app.repository.RemoteRepository
import app.repository.SessionStore
import app.utils.durationOf
import app.extensions.isLive
import app.util.log
import com.welbera.dataprovider.models.Program
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlin.time.Duration.Companion.seconds

class LiveControllerViewModel (
    val channelRepository: ChannelRepository,
    val sessionStore: SessionStore,
    val remoteRepository: RemoteRepository
) : ViewModel() {

    /**
     * Starts with every panel hidden, not playing, empty texts and zero times.
     */
    val state = MutableStateFlow(ControllerState(false, false, false, false, "", 0L, 0L, ""))
    val pendingProgram = MutableStateFlow<Program?>(null)
    val programToShow = MutableStateFlow<Program?>(null)

    /**
     * A replay slot of one with DROP_OLDEST means emitting never suspends, and each emission
     * restarts the 10 second debounce below.
     */
    val showControlsEvents = MutableSharedFlow<Boolean>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val showProgramInfoEvents = MutableSharedFlow<Boolean>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val infoTextEvents = MutableSharedFlow<Boolean>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val showDpadEvents = MutableSharedFlow<Boolean>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * No replay or buffer: an emit with no collector is lost, and with collectors it waits until
     * each has taken the value.
     */
    val playerStateEvents = MutableSharedFlow<Long>()
    val volumeEvents = MutableSharedFlow<Unit>()
    val aspectEvents = MutableSharedFlow<Unit>()
    val trackEvents = MutableSharedFlow<Unit>()
    val subtitleEvents = MutableSharedFlow<Unit>()
    val errorEvents = MutableSharedFlow<Unit>()
    val refreshEvents = MutableSharedFlow<Unit>()
    val retryEvents = MutableSharedFlow<Unit>()
    val closeEvents = MutableSharedFlow<Unit>()

    init {
        // Each overlay hides itself once its event flow stays quiet for the timeout.
        showProgramInfoEvents
            .debounce(5.seconds)
            .collectIn(viewModelScope) {
                // Example: shows at 0 s and 3 s hide the info at 8 s, not at 5 s.
                state.value = state.value.copy(isProgramInfoVisible = false)
            }

        showControlsEvents
            .debounce(10.seconds)
            .collectIn(viewModelScope) {
                state.value = state.value.copy(isControlsVisible = false)
            }

        infoTextEvents
            .debounce(5.seconds)
            .collectIn(viewModelScope) {
                state.value = state.value.copy(info = "")
            }

        showDpadEvents
            .debounce(10.seconds)
            .collectIn(viewModelScope) {
                state.value = state.value.copy(isDpadVisible = false)
            }

    }

    companion object {
        /**
         * Showing the controls also hides program info, and each call restarts the 10 second hide
         * timer.
         */
        fun LiveControllerViewModel.showControls() {
            state.value = state.value.copy(isControlsVisible = true, isProgramInfoVisible = false)
            showControlsEvents.emitIn(viewModelScope, true)
        }

        fun LiveControllerViewModel.showDpad() {
            state.value = state.value.copy(isDpadVisible = true)
            showDpadEvents.emitIn(viewModelScope, true)
        }

        /**
         * Replaces any current text, and the 5 second timer restarts so the newest text stays for
         * its full time.
         */
        fun LiveControllerViewModel.showInfo(info: String) {
            state.value = state.value.copy(info = info)
            infoTextEvents.emitIn(viewModelScope, true)
        }
    }

    fun hideControls() {
        state.value = state.value.copy(isControlsVisible = false)
    }

    fun hideProgramInfo() {
        state.value = state.value.copy(isProgramInfoVisible = false)
    }

    /**
     * For a live program, playingTime is the seconds since startTime, taken as epoch milliseconds:
     * a start 90,000 ms ago gives 90. For any other program it is 0.
     */
    fun showProgram(programToShow: Program) {
        this.programToShow.value = programToShow
        state.value = state.value.copy(
            totalTime = programToShow.durationOf(),
            playingTime = if (programToShow.isLive()) (System.currentTimeMillis() - programToShow.startTime) / 1000 else 0L
        )
    }

    fun showProgramInfo(autoHide: Boolean) {
        // Program info replaces the controls. When autoHide is false no hide timer starts, so the
        // info stays until hideProgramInfo or showControls.
        state.value = state.value.copy(isControlsVisible = false, isProgramInfoVisible = true)
        log("showProgramInfo: ${state.value.isProgramInfoVisible}")
        if (autoHide) {
            showProgramInfoEvents.emitIn(viewModelScope, true)
        }
    }

    fun setPlaying(isPlaying: Boolean) {
        state.value = state.value.copy(isPlaying = isPlaying)
    }

    /**
     * Overwrites both times together, replacing what showProgram computed.
     */
    fun updatePlaybackTime(totalTimeSeconds: Long, playingTimeSeconds: Long) {
        state.value = state.value.copy(
            totalTime = totalTimeSeconds,
            playingTime = playingTimeSeconds
        )
    }
}
