package app.channels2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.ChannelRepository
import app.repository.MovieRepository
import app.repository.FavoritesRepository
import app.repository.WatchHistoryRepository
import app.repository.RemoteRepository
import app.repository.SeriesRepository
import app.repository.WatchStatusRepository
import app.settings.AppSettings
import app.common.SingleLiveEvent
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.FavoriteWithData
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Passes the shared repositories, handler and settings to BaseViewModel, and also exposes the
 * channel, favourites, movie and series repositories as public properties.
 */
class ChannelsViewModel(
    remoteRepository: RemoteRepository,
    favoritesRepository: FavoritesRepository,
    channelRepository: ChannelRepository,
    movieRepository: MovieRepository,
    seriesRepository: SeriesRepository,
    watchStatusRepository: WatchStatusRepository,
    handler: CoroutineExceptionHandler,
    watchHistoryRepository: WatchHistoryRepository,
    settings: AppSettings
) : BaseViewModel(
    favoritesRepository,
    watchHistoryRepository,
    remoteRepository,
    watchStatusRepository,
    handler,
    settings
) {

    val channelRepository = channelRepository
    val favoritesRepository = favoritesRepository
    val movieRepository = movieRepository
    val seriesRepository = seriesRepository

    val channels = SingleLiveEvent<Channel>()
    /**
     * Starts at -1, which means no index has been selected until a value is posted.
     */
    val selectedIndex = MutableLiveData(-1)

    // Movies and Series
    val movies = SingleLiveEvent<MovieResult>()

    init {
        // Created but never stored
        SingleLiveEvent<Any>()
    }

    val series = SingleLiveEvent<SeriesResult>()

    // Favorites
    val favorites = MutableLiveData<List<FavoriteWithData>>()

    /** Loads [favorites], with their items' names. */
    override fun requestLoad() {
        viewModelScope.launch(backgroundContext) { favorites.postValue(favoritesRepository.favorites()) }
    }

    /** The index of the focused favourite; -1 when it is not in the list. */
    val focusedPosition = MutableLiveData<Int>()

    /** The position of the favourite being moved; -1 when the list is not being reordered. */
    val reorderMode = MutableLiveData(-1)

    /** The category shown; -1 while the favourites are shown. */
    val categoryId = MutableLiveData(-1)

    /** The channel the preview plays. */
    val currentChannel = MutableLiveData<Channel?>()
}
