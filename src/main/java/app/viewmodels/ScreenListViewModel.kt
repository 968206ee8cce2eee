package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.MovieRepository
import app.repository.ChannelRepository
import app.repository.FavoritesRepository
import app.repository.LayoutRepository
import app.repository.RemoteRepository
import app.repository.SeriesRepository
import app.repository.WatchStatusRepository
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler

/** The screens of the saved layout. */
class ScreenListViewModel(
    val layoutRepository: LayoutRepository,
    val remoteRepository: RemoteRepository,
    val channelRepository: ChannelRepository,
    val movieRepository: MovieRepository,
    val seriesRepository: SeriesRepository,
    val watchStatusRepository: WatchStatusRepository,
    val settings: AppSettings,
    val favoritesRepository: FavoritesRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel() {
    /** The multiscreen's screen that the next pick plays on: 1 the first, any other the second. */
    var activeScreen = 1

    /** The apps placed on the multiscreen, by id, in the order they were added. */
    val apps = MutableLiveData<List<Int>>(emptyList())

    /** Places the app [id] on the multiscreen. */
    fun addApp(id: Int) {
        apps.value = apps.value.orEmpty() + id
    }
}
