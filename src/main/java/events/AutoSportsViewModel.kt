/*
 * Loads auto-sports events and the details of one event. Creating the view model starts two
 * coroutines: one fills events once, and the other turns events pushed into eventFlow into
 * details. selectedChannel is a plain field that ChannelSelectListener reads and writes to tell a
 * first pick of a channel from a repeated one.
 */
package events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.Logger
import app.repository.ChannelRepository
import app.repository.RemoteRepository
import com.welbera.dataprovider.models.AutoSportsEvent
import com.welbera.dataprovider.models.Channel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AutoSportsViewModel(private val repository: RemoteRepository, private val channelRepository: ChannelRepository, private val handler: CoroutineExceptionHandler): ViewModel() {

    val events = MutableStateFlow<List<AutoSportsEvent>>(emptyList())

    private val filteredEvents = MutableStateFlow<Map<String, List<AutoSportsEvent>>>(emptyMap())

    var selectedChannel: Channel? = null

    /**
     * Replay 1 keeps the latest event. With DROP_OLDEST, emit never suspends and tryEmit never
     * fails, because excess items push out the oldest.
     */
    val eventFlow = MutableSharedFlow<AutoSportsEvent>(
        replay = 1,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Stays null until the first debounced fetch completes.
     */
    val details = MutableStateFlow<AutoSportsEvent.Details?>(null)

    private val pendingEvents = MutableStateFlow<List<AutoSportsEvent>>(emptyList())

    init {
        viewModelScope.launch(handler) {
            // A one-shot load. If it fails, handler gets the exception and events stays empty.
            events.value = repository.getAutoSportsEvents()
        }
        // Load the details of the latest requested event
        viewModelScope.launch(handler) {
            // Only an event followed by 250 ms of quiet passes. For A, B and C emitted 100 ms
            // apart, only C is fetched.
            eventFlow.debounce(250)
                .onEach { item ->
                    details.value = repository.getEventDetails(item)
                    // The fetch runs in the onEach step, before collectLatest, so debounced events
                    // are fetched one after another. A failing fetch ends this collection and goes
                    // to handler.
                    Logger.log(this, "AutoSportsViewModel: " + details.value?.channels.toString())
                }
                .collectLatest {

                }
        }
    }

}
