package app.channels2

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.repository.ChannelItem
import app.repository.ChannelRepository
import app.repository.FavoritesRepository
import app.repository.HistoryRepository
import app.repository.PlaylistRepository
import app.repository.RemoteRepository
import app.repository.WatchStatusRepository
import app.settings.AppSettings
import app.util.LiveEvent
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.FavoriteWithData
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult
import d8.C_2

/**
 * Passes the shared repositories, handler and settings to BaseViewModel, and also exposes the
 * channel, playlist, favorites and history repositories as public properties.
 */
class ChannelsViewModel(
    remoteRepository: RemoteRepository,
    playlistRepository: PlaylistRepository,
    channelRepository: ChannelRepository,
    favoritesRepository: FavoritesRepository,
    historyRepository: HistoryRepository,
    watchStatusRepository: WatchStatusRepository,
    handler: C_2,
    channelItem: ChannelItem,
    settings: AppSettings
) : BaseViewModel(
    playlistRepository,
    channelItem,
    remoteRepository,
    watchStatusRepository,
    handler,
    settings
) {

    val channelRepository = channelRepository
    val playlistRepository = playlistRepository
    val favoritesRepository = favoritesRepository
    val historyRepository = historyRepository

    val channels = LiveEvent<Channel>()
    /**
     * Starts at -1, which means no index has been selected until a value is posted.
     */
    val selectedIndex = MutableLiveData(-1)

    // Movies and Series
    val movies = LiveEvent<MovieResult>()

    init {
        // Created but never stored
        LiveEvent<Any>()
    }

    val series = LiveEvent<SeriesResult>()

    // Favorites
    val favorites = MutableLiveData<List<FavoriteWithData>>()
}
