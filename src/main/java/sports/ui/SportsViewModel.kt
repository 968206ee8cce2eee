package sports.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ChannelRepository
import app.repository.RemoteRepository
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.SportsEvent
import kotlinx.coroutines.CoroutineExceptionHandler

/** The sports screen. */
class SportsViewModel(
    val remoteRepository: RemoteRepository,
    val channelRepository: ChannelRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel() {
    /** The event last clicked. */
    val selectedEvent = MutableLiveData<SportsEvent>()

    /** The screen's rows. */
    val channelLiveData: LiveData<List<Any?>> = MutableLiveData()

    /** New contents of rows, by row position. */
    val eventLiveData: LiveData<Map<Int, List<Any?>>> = MutableLiveData()

    /** An event with the channels that show it, to pick one from. */
    val menuLiveData: LiveData<Pair<SportsEvent, List<ChannelResult>>> = MutableLiveData()

    /** The navigation position; -1 for none. */
    val selectedIndex = MutableLiveData<Int>()

    /** The channel playing in the preview. */
    var selectedChannel: Channel? = null
}
