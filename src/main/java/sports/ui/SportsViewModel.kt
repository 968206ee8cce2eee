package sports.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.ChannelRepository
import app.repository.RemoteRepository
import app.repository.typed
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.SportsEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/** The sports screen: a row per sports category and date of the portal's schedule, with its events. */
class SportsViewModel(
    val remoteRepository: RemoteRepository,
    val channelRepository: ChannelRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel() {
    /** The event last clicked. */
    val selectedEvent = MutableLiveData<SportsEvent>()

    /** The screen's rows: each one's title, "category · date". */
    val rowsLiveData: LiveData<List<Any?>> = MutableLiveData()

    /** New contents of rows, by row position. */
    val eventLiveData: LiveData<Map<Int, List<Any?>>> = MutableLiveData()

    /** A clicked event with the channels that show it (those named as its channel), to pick one from. */
    val menuLiveData: LiveData<Pair<SportsEvent, List<ChannelResult>>> = selectedEvent.switchMap { event ->
        liveData(handler) { emit(event to remoteRepository.db.channelDao().channelsNamed(event.channel?.name)) }
    }

    /** The navigation position; -1 for none. */
    val selectedIndex = MutableLiveData<Int>()

    /** The channel playing in the preview. */
    var selectedChannel: Channel? = null

    init {
        viewModelScope.launch(handler) {
            val api = remoteRepository.appApi
            // The portal writes an event's start as "yyyy-MM-dd HH:mm:ss", as its other dates.
            val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
            val rows = ArrayList<Any?>()
            val events = HashMap<Int, List<Any?>>()
            for (category in api.sportsCategories().typed<List<Map<String, String>>>().data.orEmpty()) {
                for (date in api.scheduleDatesByCategory(category["id"], 7).typed<List<String>>().data.orEmpty()) {
                    val reply = api.eventsByDateInCategory(date, category["id"], 20).data ?: continue
                    events[rows.size] = gson.fromJson(gson.toJsonTree(reply), object : TypeToken<List<SportsEvent>>() {}.type)
                    rows += "${category["name"]} · $date"
                }
            }
            (rowsLiveData as MutableLiveData).value = rows
            (eventLiveData as MutableLiveData).value = events
        }
    }
}
