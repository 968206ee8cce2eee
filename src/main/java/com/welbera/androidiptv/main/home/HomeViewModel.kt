/*
 * Builds the home screen's rows and loads single items for it. When the view model is created, it
 * fetches the section list off the main thread and turns each type-1 section into a SectionData
 * holding a paging flow, then publishes the rows through sectionsFlow. sectionItems picks each
 * row's source by its predefined kind: a one-time DAO snapshot, a cached Pager, or a channel
 * lookup. Separate suspend loaders fetch one movie, series, channel, app or theme and post it on
 * its SingleLiveEvent. Apps and themes are also kept in maps keyed by id. requestLoad runs the
 * section load again.
 */
package com.welbera.androidiptv.main.home

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.BaseViewModel
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.Section
import com.welbera.dataprovider.models.SeriesResult
import app.settings.AppSettings
import app.common.SingleLiveEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.ChannelRepository
import app.repository.FavoritesRepository
import app.repository.MovieRepository
import app.repository.SeriesRepository
import app.repository.RemoteRepository
import app.repository.StreamRepository
import app.repository.WatchHistoryRepository
import app.repository.WatchStatusRepository
import app.common.Result
import app.repository.appInfoBody
import app.repository.typed
import com.welbera.dataprovider.models.SectionItem

class HomeViewModel(
    private val sectionRepository: StreamRepository,
    remoteRepository: RemoteRepository,
    private val recentMoviesRepository: MovieRepository,
    favRepository: FavoritesRepository,
    private val recentShowsRepository: SeriesRepository,
    private val channelRepository: ChannelRepository,
    val watchHistoryRepository: WatchHistoryRepository,
    watchStatusRepository: WatchStatusRepository,
    val handler: CoroutineExceptionHandler,
    private val settings: AppSettings
) : BaseViewModel(
    favRepository,
    watchHistoryRepository,
    remoteRepository,
    watchStatusRepository,
    handler,
    settings
) {

    var currentChannel: Channel? = null
    val movieResults = SingleLiveEvent<MovieResult>()
    val channelResults = SingleLiveEvent<ChannelResult>()
    val seriesResults = SingleLiveEvent<SeriesResult>()
    val appItems = SingleLiveEvent<AppItem>()
    /**
     * Filled only by getApp and keyed by the SectionItem id; loading the same id twice overwrites
     * the entry. appThemesById works the same way through getTheme.
     */
    val appItemsById = HashMap<Int, AppItem>()
    val appThemesById = HashMap<Int, AppTheme>()
    val themeResults = SingleLiveEvent<AppTheme>()

    /**
     * Starts empty and is only ever replaced with a fresh list copy, never changed in place.
     */
    val sectionsFlow = MutableStateFlow(emptyList<SectionData>())

    private suspend fun loadSections() {
        val sectionsResult = withContext(Dispatchers.IO) {
            sectionRepository.getSections()
        }
        // On any non-success status, or when the data is null, sectionsFlow keeps its previous
        // value, so a failed reload leaves the old rows on screen.
        if (sectionsResult.status != Result.ResultStatus.SUCCESS) return

        val sectionData = ArrayList<SectionData>()
        (sectionsResult.data ?: return).forEach { section ->
            var height = 0
            // The five listed kinds get height -1 and all other kinds keep 0.
            when (section.predefined) {
                Section.Predefined.RECENT_MOVIES, Section.Predefined.RECENT_SHOWS, Section.Predefined.RECENTLY_WATCHED,
                Section.Predefined.MOVIE_CATEGORY, Section.Predefined.SERIES_CATEGORY -> height = -1
                else -> {}
            }
            // Only sections of type 1 become rows; sections of every other type are skipped.
            when (section.type) {
                1 -> {
                    // sectionItems is awaited for each section in turn, so the one-time lookups
                    // run one after another and not in parallel.
                    sectionData.add(SectionData(section, height, sectionItems(section)))
                }
                else -> {

                }
            }

            // This runs inside forEach, so the rows appear one by one: with three type-1 sections,
            // collectors can see lists of one, two and then three rows. toList hands out a
            // snapshot, so later adds do not change a list that was already emitted.
            sectionsFlow.value = sectionData.toList()
        }
    }

    suspend fun sectionItems(section: Section) : Flow<PagingData<out Any>> {
        return when (section.predefined) {
            Section.Predefined.RECENT_MOVIES -> {
                // Reads the DAO once and wraps the rows in static paging data. The row does not
                // update until requestLoad builds the sections again.
                flowOf(PagingData.from(recentMoviesRepository.dao.getRecentMovies()))
            }

            Section.Predefined.RECENT_SHOWS -> {
                flowOf(PagingData.from(recentShowsRepository.dao.getRecentShows()))
            }
            Section.Predefined.RECENTLY_WATCHED -> {
                // cachedIn keeps loaded pages for the life of the view model, so collecting the
                // flow again does not reload pages that are already there.
                Pager(
                    config = PagingConfig(pageSize = 20),
                    pagingSourceFactory = { watchHistoryRepository.pagingSource() }
                ).flow.cachedIn(viewModelScope)
            }
            Section.Predefined.LIVE_CATEGORY -> {
                val isHttps = settings.baseUrl().orEmpty().startsWith("https")
                channelRepository.pagedChannels(section.id, isHttps).cachedIn(viewModelScope)
            }
            Section.Predefined.MOVIE_CATEGORY -> {
                // The factory is called each time the Pager needs a new PagingSource, for example
                // after the old one is invalidated, so it must return a fresh source every time.
                Pager(
                    config = PagingConfig(pageSize = 20),
                    pagingSourceFactory = { movieCategoryPagingSource(section.id) }
                ).flow.cachedIn(viewModelScope)
            }
            Section.Predefined.SERIES_CATEGORY -> {
                Pager(
                    config = PagingConfig(pageSize = 20),
                    pagingSourceFactory = { seriesCategoryPagingSource(section.id) }
                ).flow.cachedIn(viewModelScope)
            }
            else -> {
                // Every other predefined kind falls back to a channel lookup that uses the section
                // id.
                val result = withContext(backgroundContext) {
                    channelRepository.getChannelWithId(section.id)
                }
                if (result.status == Result.ResultStatus.SUCCESS) {
                    // Null data becomes an empty list, and a failed lookup gives empty paging
                    // data, so the row still appears with no items.
                    val data = result.data as List<Any>? ?: emptyList<Any>()
                    flowOf(PagingData.from(data))
                } else {
                    flowOf(PagingData.empty<Any>())
                }
            }
        }
    }

    init {
        viewModelScope.launch {
            loadSections()
        }
    }

    /** Loads the sections again, as after a sync: the one-shot rows read the new data. */
    override fun requestLoad() {
        // Each call starts a new coroutine; calls that overlap can interleave their emissions to
        // sectionsFlow.
        viewModelScope.launch { loadSections() }
    }

    private fun movieCategoryPagingSource(categoryId: Int) = recentMoviesRepository.dao.pagedMoviesInCategory(categoryId)

    private fun seriesCategoryPagingSource(categoryId: Int) = recentShowsRepository.dao.pagedSeriesInCategory(categoryId)

    /** Loads a movie by id and publishes it on [movieResults]. */
    suspend fun getMovie(id: Int) {
        movieResults.postValue(withContext(backgroundContext) { recentMoviesRepository.getMovieResult(id) })
    }

    /** Loads a series by id and publishes it on [seriesResults]; an unknown id publishes nothing. */
    suspend fun getSeries(id: Int) {
        // The DAO result can be null; in that case nothing is posted.
        withContext(backgroundContext) { recentShowsRepository.dao.getSeriesResult(id) }?.let { seriesResults.postValue(it) }
    }

    /** Loads a channel by id and publishes it on [channelResults]. */
    suspend fun getLive(id: Int) {
        // Unlike the other loaders, this one does not switch to backgroundContext and runs on the
        // caller's dispatcher.
        channelResults.postValue(channelRepository.channelWithId(id))
    }

    /** Loads an app, caches it by id and publishes it on [appItems]. */
    suspend fun getApp(item: SectionItem) {
        // If the request has no data, the method returns before touching appItemsById, so the
        // cache only ever holds apps that loaded.
        val app = withContext(backgroundContext) { appInfoBody(remoteRepository!!.appApi, item.id) }.data ?: return
        appItemsById[item.id] = app
        appItems.postValue(app)
    }

    /** Loads a theme, caches it by id and publishes it on [themeResults]. */
    suspend fun getTheme(item: SectionItem) {
        val theme = withContext(backgroundContext) { remoteRepository!!.appApi.theme(item.id).typed<AppTheme>() }.data ?: return
        appThemesById[item.id] = theme
        themeResults.postValue(theme)
    }

    data class SectionData(val section: Section, val height: Int, val items: Flow<PagingData<out Any>>)

    /** An item waiting to open; cleared when an item is opened. */
    var pendingItem: Any? = null
}
