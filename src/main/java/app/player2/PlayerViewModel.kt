/*
 * Base view model for the player that holds playback state as flows: progress, aspect ratio, seek
 * requests, interaction time, buffering and a once-a-second tick. Duration and position are plain
 * fields set by callers, and watch history is saved through SaveHistoryJob in viewModelScope.
 */
package app.player2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.EmptyPlayerItem
import app.repository.WatchHistoryRepository
import app.settings.AppSettings
import app.util.ChannelPositionUpdate
import app.util.Logger
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.PlayerItem
import dev.sajidali.onplayer.core.VideoView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class PlayerViewModel(
    val settings: AppSettings,
    val watchHistoryRepository: WatchHistoryRepository?
) : ViewModel() {

    @JvmField
    var duration = 0L
    val progressState = MutableStateFlow(ChannelPositionUpdate(0L, null))
    val aspectRatio = MutableStateFlow(VideoView.AspectRatio.AR_BEST_FIT)
    val seekRequests = MutableSharedFlow<Long>()
    /**
     * Starts at 0 rather than null, so markInteraction stamps nothing until some caller sets it to
     * null.
     */
    val interactionTime = MutableStateFlow<Long?>(0)
    /** The time of the last tick; the player refreshes its time display on each. */
    val tick = MutableStateFlow(0L)
    /** The player's position (ms) at the last tick. */
    var position = 0L
    private var ticks: Job? = null

    /**
     * Recomputed on every read from settings; it skips the empty placeholder item and sets
     * isSelected on the item objects themselves, true where packageName equals the username.
     */
    val playableItems: List<PlayerItem>
        get() {
            val playableItems = settings.playerItems.filter {
                it.id != EmptyPlayerItem.id
            }

            return playableItems.map {
                it.isSelected = settings.user?.username == it.packageName
                it
            }
        }

    fun seekBy(offset: Long) {
        // Emitting to a shared flow with no replay means an offset is lost if nothing is
        // collecting.
        viewModelScope.launch {
            seekRequests.emit(offset)
        }
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        Logger.log(this, "Current Duration: $duration")
    }

    fun markInteraction() {
        interactionTime.compareAndSet(null, System.currentTimeMillis())
    }

    fun updatePosition(position: Long) {
        this.position = position
    }

    /** (Re)starts the once-a-second tick. */
    fun startTicks() {
        // Cancelling the old job first keeps a single tick loop running.
        ticks?.cancel()
        ticks = viewModelScope.launch {
            // Loops until cancelled by a restart or by the clearing of viewModelScope.
            while (true) {
                tick.value = System.currentTimeMillis()
                delay(1000)
            }
        }
    }

    fun saveHistory(history: History) {
        // The save runs in viewModelScope and so stops if the view model is cleared first.
        viewModelScope.launch { SaveHistoryJob(this@PlayerViewModel, history)() }
    }

    /** Whether the stream is buffering. */
    val buffering = MutableStateFlow(false)

    fun setLoading(loading: Boolean) {
        buffering.value = loading
    }
}
