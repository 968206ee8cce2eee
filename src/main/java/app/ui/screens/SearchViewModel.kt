/*
 * Turns the typed query into paged search results and looks up the item a result points to.
 * setQuery writes the query pair into a StateFlow. results maps each new pair with flatMapLatest,
 * so a newer query cancels the Pager of the older one, and cachedIn keeps the loaded pages in
 * viewModelScope for every collector. The lookups read from the movie, series and channel
 * repositories.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.BaseViewModel
import app.repository.MovieRepository
import app.repository.ChannelRepository
import app.repository.FavoritesRepository
import app.repository.WatchHistoryRepository
import app.repository.RemoteRepository
import app.repository.SeriesRepository
import app.repository.WatchStatusRepository
import app.settings.AppSettings
import com.welbera.dataprovider.models.SearchResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

/**
 * The search screen's view model: the paged results of the typed query and the lookups of a
 * picked result.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel(
    val channelRepository: ChannelRepository,
    remoteRepository: RemoteRepository,
    favoritesRepository: FavoritesRepository,
    val exceptionHandler: CoroutineExceptionHandler,
    watchStatusRepository: WatchStatusRepository,
    watchHistoryRepository: WatchHistoryRepository,
    settings: AppSettings,
) : BaseViewModel(favoritesRepository, watchHistoryRepository, remoteRepository, watchStatusRepository, exceptionHandler, settings) {
    /**
     * Both repositories are built here from the settings and the remote repository's API and
     * database.
     */
    val movieRepository = MovieRepository(settings, remoteRepository.appApi, remoteRepository.db.movieDao())
    val seriesRepository = SeriesRepository(settings, remoteRepository.appApi, remoteRepository.db.seriesDao())

    /** The query text and the kind it is limited to ("" for every kind). */
    private val query = MutableStateFlow("" to "")

    /** Channels, movies and series whose name holds the query; a blank query finds nothing. */
    val results: Flow<PagingData<SearchResult>> = query.flatMapLatest { (text, type) ->
        if (text.isBlank()) flowOf(PagingData.empty())
        else Pager(PagingConfig(30)) { channelRepository.api.search(text.trim(), type) }.flow
    }.cachedIn(viewModelScope)

    /**
     * Setting an equal pair again emits nothing, since a StateFlow skips equal values. A blank
     * text such as "  " gives empty paging data, while " tv " is trimmed to "tv" before the
     * search.
     */
    fun setQuery(text: String, type: String = "") {
        query.value = text to type
    }

    /**
     * Switches to the base's backgroundContext for the lookup, as getSeries does.
     */
    suspend fun getMovie(id: Int) = withContext(backgroundContext) { movieRepository.getMovieResult(id) }

    suspend fun getSeries(id: Int) = withContext(backgroundContext) { seriesRepository.dao.getSeriesResult(id) }

    /**
     * Unlike the two lookups above, this one switches no context here.
     */
    suspend fun getChannel(id: Int) = channelRepository.channelWithId(id)
}
