/*
 * Builds the app's view models on demand. getHiltViewModelMap() maps each view model class name to
 * an IndexedProvider. Each provider's fixed index picks one branch of get(), and that branch calls
 * the view model's constructor directly. Branches take shared objects from AppDependencies and
 * build repositories through the companion helpers, which create new instances on every call. No
 * object built here is kept, so sharing depends only on what the dependency providers return. A
 * field's index, its branch in get() and its class-name key in the map must all agree, or a lookup
 * reaches the wrong constructor or throws.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.Contexts
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import javax.inject.Provider
import app.auth.AuthViewModel
import app.callbacks2.LivePlayerViewModel
import app.channels2.ChannelsViewModel
import app.episodes.EpisodeViewModel
import app.grid.GridViewModel
import app.login.flow.LoginViewModel
import app.menu.GuideViewModel
import app.movies.MoviesViewModel
import app.movies.player.MoviePlayerViewModel
import app.navigation.SeasonsNavigationViewModel
import app.player.LocalPlayerViewModel
import app.playlist.MainViewModel
import app.preview.controls.LiveControllerViewModel
import app.recent.RecentViewModel
import app.recording.RecordingViewModel
import app.removepin.RemovePinViewModel
import app.repository.MovieRepository
import app.repository.FavoritesRepository
import app.repository.LayoutRepository
import app.repository.WatchHistoryRepository
import app.repository.ScheduleRepository
import app.repository.SeriesRepository
import app.repository.SessionStore
import app.repository.WatchStatusRepository
import app.series.SeriesViewModel
import app.settings.speedtest.SpeedTestViewModel
import app.tvguide.TvGuideViewModel
import app.ui3.VpnConfigViewModel
import app.viewmodels.AboutViewModel
import app.viewmodels.AppThemeViewModel
import app.viewmodels.CategoriesViewModel
import app.viewmodels.ChangelogViewModel
import app.viewmodels.DnsViewModel
import app.viewmodels.EpgSyncViewModel
import app.viewmodels.ExitViewModel
import app.viewmodels.MenuViewModel
import app.viewmodels.ParentalControlViewModel
import app.viewmodels.PlaybackViewModel
import app.viewmodels.RecommendationViewModel
import app.viewmodels.ScreenListViewModel
import app.viewmodels.SessionViewModel
import app.viewmodels.SyncViewModel
import app.ui.screens.SearchViewModel
import app.viewmodels.VodCategoriesViewModel
import app.viewmodels.WatchlistViewModel
import apps.AppsViewModel
import catchuplist.CatchupViewModel
import categories.CategoryViewModel
import com.welbera.androidiptv.main.home.HomeViewModel
import com.welbera.androidiptv.player.catchup.CatchupPlayerViewModel
import com.welbera.androidiptv.player.series.SeriesPlayerViewModel
import com.welbera.recording.RecordingRepository
import events.AutoSportsViewModel
import sports.ui.SportsViewModel
import ui.SplashViewModel

/**
 * Holds one IndexedProvider per view model, each fixed to an index from 0 to 45, and exposes them
 * to callers through getHiltViewModelMap() keyed by class name.
 */
class ApplicationComponent(
    @JvmField val dependencies: AppDependencies,
    activityRetainedComponent: ActivityRetainedComponent
) : ViewModelComponentBase() {

    /**
     * The third argument picks the branch that IndexedProvider.get() runs. This index, the class
     * that branch builds, and the key this field is registered under in getHiltViewModelMap() must all
     * agree. For example, index 12 builds EpisodeViewModel, and episodeProvider is registered under "app.episodes.EpisodeViewModel".
     * Passing `this` while the fields below are still initializing works because IndexedProvider
     * only stores the reference. dependencies is a constructor property, so it is set before any
     * of these initializers run, and get() reads it only when called later.
     */
    @JvmField val appThemeProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 0)
    /**
     * Each later field takes the next integer, so declaration order, index and the order of the
     * builder.put calls below all advance together. A mismatch between field, branch and key can
     * then be checked line by line.
     */
    @JvmField val playbackProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 1)
    @JvmField val appsProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 2)
    @JvmField val authProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 3)
    @JvmField val autoSportsProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 4)
    @JvmField val sessionProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 5)
    @JvmField val catchupPlayerProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 6)
    @JvmField val catchupProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 7)
    @JvmField val categoriesProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 8)
    @JvmField val gridProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 9)
    @JvmField val recentProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 10)
    @JvmField val vpnConfigProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 11)
    @JvmField val episodeProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 12)
    @JvmField val tvGuideProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 13)
    @JvmField val channelsProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 14)
    @JvmField val parentalProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 15)
    @JvmField val guideProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 16)
    @JvmField val homeProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 17)
    @JvmField val liveControllerProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 18)
    @JvmField val livePlayerProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 19)
    @JvmField val localPlayerProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 20)
    @JvmField val loginProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 21)
    @JvmField val exitProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 22)
    @JvmField val mainProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 23)
    @JvmField val splashProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 24)
    @JvmField val moviePlayerProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 25)
    @JvmField val moviesProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 26)
    @JvmField val vodCategoriesProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 27)
    @JvmField val categoryProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 28)
    @JvmField val recommendationProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 29)
    @JvmField val searchProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 30)
    @JvmField val recordingProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 31)
    @JvmField val removePinProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 32)
    @JvmField val screenListProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 33)
    @JvmField val seasonsNavigationProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 34)
    @JvmField val seriesPlayerProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 35)
    @JvmField val seriesProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 36)
    @JvmField val aboutProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 37)
    @JvmField val menuProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 38)
    @JvmField val speedTestProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 39)
    @JvmField val dnsProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 40)
    @JvmField val changelogProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 41)
    @JvmField val sportsProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 42)
    @JvmField val watchlistProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 43)
    @JvmField val epgSyncProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 44)
    /**
     * Index 45 is the highest. A new provider needs index 46, a matching branch in get(), a key in
     * getHiltViewModelMap(), and the size 46 in getHiltViewModelMap() raised to match.
     */
    @JvmField val syncProvider: IndexedProvider<Any> = IndexedProvider(dependencies, this, 45)

    /**
     * No assisted view models are registered, so this map is always empty and every assisted
     * lookup through it finds nothing.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

    // Keys are the class names of the view models the providers create.
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // 46 equals the number of provider fields and the number of builder.put(...) calls below. Keep the
        // three counts equal when providers are added or removed.
        val builder = ImmutableMap.builderWithExpectedSize<String, Provider<Any>>(46)
        // Puts run in index order, from appThemeProvider at 0 to syncProvider at 45. Each string
        // must be the exact fully qualified name of the class that the matching branch of get()
        // constructs, because lookups compare names, not types.
        builder.put("app.viewmodels.AppThemeViewModel", appThemeProvider)
        builder.put("app.viewmodels.PlaybackViewModel", playbackProvider)
        builder.put("apps.AppsViewModel", appsProvider)
        builder.put("app.auth.AuthViewModel", authProvider)
        builder.put("events.AutoSportsViewModel", autoSportsProvider)
        builder.put("app.viewmodels.SessionViewModel", sessionProvider)
        // Keys are not grouped by package. The only order here is provider index order, so a new
        // entry belongs at the position of its index.
        builder.put("com.welbera.androidiptv.player.catchup.CatchupPlayerViewModel", catchupPlayerProvider)
        builder.put("catchuplist.CatchupViewModel", catchupProvider)
        builder.put("app.viewmodels.CategoriesViewModel", categoriesProvider)
        builder.put("app.grid.GridViewModel", gridProvider)
        builder.put("app.recent.RecentViewModel", recentProvider)
        builder.put("app.ui3.VpnConfigViewModel", vpnConfigProvider)
        builder.put("app.episodes.EpisodeViewModel", episodeProvider)
        builder.put("app.tvguide.TvGuideViewModel", tvGuideProvider)
        builder.put("app.channels2.ChannelsViewModel", channelsProvider)
        builder.put("app.viewmodels.ParentalControlViewModel", parentalProvider)
        builder.put("app.menu.GuideViewModel", guideProvider)
        builder.put("com.welbera.androidiptv.main.home.HomeViewModel", homeProvider)
        builder.put("app.preview.controls.LiveControllerViewModel", liveControllerProvider)
        builder.put("app.callbacks2.LivePlayerViewModel", livePlayerProvider)
        builder.put("app.player.LocalPlayerViewModel", localPlayerProvider)
        builder.put("app.login.flow.LoginViewModel", loginProvider)
        builder.put("app.viewmodels.ExitViewModel", exitProvider)
        builder.put("app.playlist.MainViewModel", mainProvider)
        // Short package names still need the full dotted name. "SplashViewModel" alone would never
        // match a lookup for the class in package ui.
        builder.put("ui.SplashViewModel", splashProvider)
        builder.put("app.movies.player.MoviePlayerViewModel", moviePlayerProvider)
        builder.put("app.movies.MoviesViewModel", moviesProvider)
        builder.put("app.viewmodels.VodCategoriesViewModel", vodCategoriesProvider)
        builder.put("categories.CategoryViewModel", categoryProvider)
        builder.put("app.viewmodels.RecommendationViewModel", recommendationProvider)
        builder.put("app.ui.screens.SearchViewModel", searchProvider)
        builder.put("app.recording.RecordingViewModel", recordingProvider)
        builder.put("app.removepin.RemovePinViewModel", removePinProvider)
        builder.put("app.viewmodels.ScreenListViewModel", screenListProvider)
        builder.put("app.navigation.SeasonsNavigationViewModel", seasonsNavigationProvider)
        builder.put("com.welbera.androidiptv.player.series.SeriesPlayerViewModel", seriesPlayerProvider)
        builder.put("app.series.SeriesViewModel", seriesProvider)
        builder.put("app.viewmodels.AboutViewModel", aboutProvider)
        builder.put("app.viewmodels.MenuViewModel", menuProvider)
        builder.put("app.settings.speedtest.SpeedTestViewModel", speedTestProvider)
        builder.put("app.viewmodels.DnsViewModel", dnsProvider)
        builder.put("app.viewmodels.ChangelogViewModel", changelogProvider)
        builder.put("sports.ui.SportsViewModel", sportsProvider)
        builder.put("app.viewmodels.WatchlistViewModel", watchlistProvider)
        builder.put("app.viewmodels.EpgSyncViewModel", epgSyncProvider)
        builder.put("app.viewmodels.SyncViewModel", syncProvider)
        // Guava's buildOrThrow throws IllegalArgumentException on a duplicate key. So two entries
        // with one class name fail every call to this method, instead of one provider silently
        // replacing the other. A new map is built on every call.
        val map = builder.buildOrThrow()
        // Dagger's LazyClassKeyMap answers Class keys by looking up the class name in the
        // String-keyed map. The providers stay typed as Provider<Any>, and this cast is not
        // checked at runtime, so every branch of get() must return a ViewModel subclass.
        return LazyClassKeyMap.of(map) as Map<Class<*>, Provider<ViewModel>>
    }

    companion object {

        @JvmStatic
        fun favoritesRepository(component: ApplicationComponent): FavoritesRepository {
            // Fetches the database and wraps its favoriteDao in a new FavoritesRepository. No
            // instance is kept, so two branches, or two get() calls on one branch, each receive a
            // separate repository over whatever DAO the database returns.
            val database = component.dependencies.databaseProvider.get()
            val favoriteDao = database.favoriteDao()
            // Dagger's checkNotNullFromProvides throws NullPointerException on null. A missing DAO
            // therefore fails here, while the view model is being created, not later inside the
            // repository.
            Preconditions.checkNotNullFromProvides(favoriteDao)
            return FavoritesRepository(favoriteDao)
        }

        @JvmStatic
        fun watchHistoryRepository(component: ApplicationComponent): WatchHistoryRepository {
            // Same pattern as favoritesRepository(), but over watchHistoryDao(). A new
            // WatchHistoryRepository is returned on each call.
            val database = component.dependencies.databaseProvider.get()
            val programDao = database.watchHistoryDao()
            Preconditions.checkNotNullFromProvides(programDao)
            return WatchHistoryRepository(programDao)
        }

        /**
         * The settings, API and DAO are passed positionally to MovieRepository, so their order
         * must follow that constructor's parameters.
         */
        @JvmStatic
        fun movieRepository(component: ApplicationComponent): MovieRepository {
            val dependencies = component.dependencies
            // Settings, API and database are read from their providers in that order. Only the DAO
            // is null-checked. Settings and API go to the constructor exactly as the providers
            // return them.
            val settings = dependencies.settingsProvider.get()
            val api = dependencies.apiServiceProvider.get()
            val database = dependencies.databaseProvider.get()
            val catchupDao = database.catchupDao()
            Preconditions.checkNotNullFromProvides(catchupDao)
            return MovieRepository(settings, api, catchupDao)
        }

        @JvmStatic
        fun sessionStore(component: ApplicationComponent): SessionStore {
            val dependencies = component.dependencies
            // Builds a new SessionStore on every call from settings, the API service and
            // dependencies.getCache(), with no null check. Branches 5, 6, 7, 16, 18, 19, 23 and 29
            // call this, so each of those view models gets its own SessionStore object.
            return SessionStore(
                dependencies.settingsProvider.get(),
                dependencies.apiServiceProvider.get(),
                dependencies.getCache()
            )
        }

        /**
         * Same shape as movieRepository(): settings, API and a DAO from databaseProvider, passed
         * positionally in the constructor's order.
         */
        @JvmStatic
        fun seriesRepository(component: ApplicationComponent): SeriesRepository {
            val dependencies = component.dependencies
            val settings = dependencies.settingsProvider.get()
            val api = dependencies.apiServiceProvider.get()
            val database = dependencies.databaseProvider.get()
            val seriesDao = database.seriesDao()
            // As in movieRepository(), a null seriesDao throws NullPointerException before
            // SeriesRepository is constructed.
            Preconditions.checkNotNullFromProvides(seriesDao)
            return SeriesRepository(settings, api, seriesDao)
        }

        @JvmStatic
        fun watchStatusRepository(component: ApplicationComponent): WatchStatusRepository {
            val dependencies = component.dependencies
            // databaseProvider.get() is called twice, once per DAO. Whether both calls return the
            // same database object depends on that provider. Branches that also call
            // watchHistoryRepository(), such as 12, look up watchHistoryDao a second time and hold
            // a second repository over it.
            val database = dependencies.databaseProvider.get()
            val watchStatusDao = database.watchStatusDao()
            Preconditions.checkNotNullFromProvides(watchStatusDao)
            val secondDatabase = dependencies.databaseProvider.get()
            val watchHistoryDao = secondDatabase.watchHistoryDao()
            Preconditions.checkNotNullFromProvides(watchHistoryDao)
            // Arguments go in the order watch status DAO, then watch history DAO. Swapping them
            // would compile only if both DAO types fit both parameters, so keep this order.
            return WatchStatusRepository(watchStatusDao, watchHistoryDao)
        }
    }

    // Creates the view model registered under the given index.
    class IndexedProvider<T>(
        @JvmField val dependencies: AppDependencies,
        @JvmField val component: ApplicationComponent,
        @JvmField val id: Int
    ) : dagger.internal.Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Branches are listed in index order 0 to 45, matching the field declarations. Any id
            // outside that range reaches the else branch.
            return when (id) {
                // Index 0 is ProviderIds.FIRST. Like indices 15, 32, 37, 40 and 45, this branch
                // needs only the settings object.
                0 -> {
                    val settings = dependencies.settingsProvider.get()
                    AppThemeViewModel(settings) as T
                }
                1 -> {
                    // Hilt's Contexts.getApplication resolves the Application from the stored
                    // application context. Branches 1, 16, 23, 31 and 39 obtain it the same way
                    // and null-check the result.
                    val application = Contexts.getApplication(dependencies.applicationContextModule.applicationContext)
                    Preconditions.checkNotNullFromProvides(application)
                    val settings = dependencies.settingsProvider.get()
                    // component.dependencies and dependencies are the same object for every
                    // provider created in ApplicationComponent, because each field passes the
                    // component's own dependencies together with this.
                    val database = component.dependencies.databaseProvider.get()
                    val scheduleDao = database.scheduleDao()
                    Preconditions.checkNotNullFromProvides(scheduleDao)
                    // Each call wraps scheduleDao in a new ScheduleRepository. Branch 16 builds
                    // its own ScheduleRepository in the same way, so the two view models never
                    // share one.
                    val scheduleRepository = ScheduleRepository(scheduleDao)
                    PlaybackViewModel(application, settings, scheduleRepository) as T
                }
                2 -> {
                    // remoteRepository and streamRepository are static helpers on AppDependencies
                    // that take the dependencies object. Whether they return shared instances is
                    // decided there, not here.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val streamRepository = AppDependencies.streamRepository(dependencies)
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    AppsViewModel(remoteRepository, streamRepository, favoritesRepository, exceptionHandler) as T
                }
                3 -> {
                    // AuthViewModel and LoginViewModel at index 21 are the only consumers of
                    // authRepositoryProvider. LoginViewModel also receives the exception handler.
                    val authRepository = dependencies.authRepositoryProvider.get()
                    val settings = dependencies.settingsProvider.get()
                    AuthViewModel(authRepository, settings) as T
                }
                4 -> {
                    // AutoSportsViewModel here and SportsViewModel at index 42 take the same three
                    // arguments, in the same order: remote repository, channel repository,
                    // exception handler.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    AutoSportsViewModel(remoteRepository, channelRepository, exceptionHandler) as T
                }
                5 -> {
                    // The SessionStore is new for this call, not one shared with other open view
                    // models.
                    val sessionStore = ApplicationComponent.sessionStore(component)
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    SessionViewModel(sessionStore, channelRepository, exceptionHandler) as T
                }
                6 -> {
                    // Indices 6, 19 and 38 are the branches that use playlistManagerProvider. Here
                    // it is the last constructor argument.
                    val settings = dependencies.settingsProvider.get()
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val sessionStore = ApplicationComponent.sessionStore(component)
                    val playlistManager = dependencies.playlistManagerProvider.get()
                    CatchupPlayerViewModel(settings, channelRepository, sessionStore, playlistManager) as T
                }
                7 -> {
                    ApplicationComponent.sessionStore(component)
                    dependencies.channelRepositoryProvider.get()
                    CatchupViewModel() as T
                }
                8 -> {
                    // categoryRepositoryProvider is read by indices 8, 19, 27 and 28.
                    val categoryRepository = dependencies.categoryRepositoryProvider.get()
                    val settings = dependencies.settingsProvider.get()
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    CategoriesViewModel(categoryRepository, settings, exceptionHandler) as T
                }
                9 -> {
                    // Fetch order here differs from nothing that matters. The constructor gets
                    // channel, remote, favorites, exception handler in the order the values were
                    // fetched.
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    GridViewModel(channelRepository, remoteRepository, favoritesRepository, exceptionHandler) as T
                }
                10 -> {
                    // Indices 10, 13 and 34 are built from the same pair: the remote repository
                    // and the exception handler.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    RecentViewModel(remoteRepository, exceptionHandler) as T
                }
                11 -> {
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val settings = dependencies.settingsProvider.get()
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    VpnConfigViewModel(remoteRepository, settings, exceptionHandler) as T
                }
                12 -> {
                    // Values are fetched in one order and passed in another. EpisodeViewModel
                    // receives favorites, watch history, remote, watch status, exception handler,
                    // settings. Only the argument order must match the constructor; fetch order
                    // matters only if a provider has side effects on get().
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    // This builds a WatchStatusRepository with its own watchHistoryDao lookup. The
                    // line below builds a separate WatchHistoryRepository, so the view model holds
                    // two repository objects touching watch history.
                    val watchStatusRepository = ApplicationComponent.watchStatusRepository(component)
                    val settings = dependencies.settingsProvider.get()
                    val watchHistoryRepository = ApplicationComponent.watchHistoryRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    EpisodeViewModel(favoritesRepository, watchHistoryRepository, remoteRepository, watchStatusRepository, exceptionHandler, settings) as T
                }
                13 -> {
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    TvGuideViewModel(remoteRepository, exceptionHandler) as T
                }
                14 -> {
                    // Nine dependencies are gathered. Trace of database reads: favorites 1, movie
                    // 1, series 1, watch status 2, watch history 1, which gives six
                    // databaseProvider.get() calls per ChannelsViewModel created.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val movieRepository = ApplicationComponent.movieRepository(component)
                    val seriesRepository = ApplicationComponent.seriesRepository(component)
                    val watchStatusRepository = ApplicationComponent.watchStatusRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    val watchHistoryRepository = ApplicationComponent.watchHistoryRepository(component)
                    val settings = dependencies.settingsProvider.get()
                    ChannelsViewModel(
                        remoteRepository,
                        favoritesRepository,
                        channelRepository,
                        movieRepository,
                        seriesRepository,
                        watchStatusRepository,
                        exceptionHandler,
                        watchHistoryRepository,
                        settings
                    ) as T
                }
                15 -> {
                    // ParentalControlViewModel, like the view models at indices 0, 32, 37, 40 and
                    // 45, is built from settings alone.
                    val settings = dependencies.settingsProvider.get()
                    ParentalControlViewModel(settings) as T
                }
                16 -> {
                    // Index 16 reads applicationContext twice. The first read goes through Contexts.getApplication
                    // for the first argument. The second builds a RecordingRepository, which, like
                    // the ScheduleRepository here, is new on each call.
                    val application = Contexts.getApplication(dependencies.applicationContextModule.applicationContext)
                    // If the Application cannot be resolved, the null check throws before any
                    // other dependency of GuideViewModel is fetched.
                    Preconditions.checkNotNullFromProvides(application)
                    val settings = dependencies.settingsProvider.get()
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val sessionStore = ApplicationComponent.sessionStore(component)
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val context = dependencies.applicationContextModule.applicationContext
                    // The raw application context is null-checked separately and handed to
                    // RecordingRepository. Index 31 builds its RecordingRepository the same way.
                    Preconditions.checkNotNullFromProvides(context)
                    val recordingRepository = RecordingRepository(context)
                    val database = component.dependencies.databaseProvider.get()
                    val scheduleDao = database.scheduleDao()
                    Preconditions.checkNotNullFromProvides(scheduleDao)
                    val scheduleRepository = ScheduleRepository(scheduleDao)
                    // With sessionStore and favoritesRepository above, GuideViewModel gets nine
                    // constructor arguments. Only settings, channel repository and exception
                    // handler come straight from providers.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    GuideViewModel(
                        application,
                        settings,
                        channelRepository,
                        sessionStore,
                        favoritesRepository,
                        recordingRepository,
                        scheduleRepository,
                        remoteRepository,
                        exceptionHandler
                    ) as T
                }
                17 -> {
                    // Ten arguments. Database reads per call are movie 1, favorites 1, series 1,
                    // watch history 1, watch status 2, so six databaseProvider.get() calls for
                    // each HomeViewModel.
                    val streamRepository = AppDependencies.streamRepository(dependencies)
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val movieRepository = ApplicationComponent.movieRepository(component)
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val seriesRepository = ApplicationComponent.seriesRepository(component)
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val watchHistoryRepository = ApplicationComponent.watchHistoryRepository(component)
                    val watchStatusRepository = ApplicationComponent.watchStatusRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    val settings = dependencies.settingsProvider.get()
                    // The fully qualified name here must stay equal to the
                    // "com.welbera.androidiptv.main.home.HomeViewModel" key in getHiltViewModelMap().
                    HomeViewModel(
                        streamRepository,
                        remoteRepository,
                        movieRepository,
                        favoritesRepository,
                        seriesRepository,
                        channelRepository,
                        watchHistoryRepository,
                        watchStatusRepository,
                        exceptionHandler,
                        settings
                    ) as T
                }
                18 -> {
                    // LiveControllerViewModel uses the channel repository, a new SessionStore and
                    // the remote repository, and takes no settings or exception handler.
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val sessionStore = ApplicationComponent.sessionStore(component)
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    LiveControllerViewModel(channelRepository, sessionStore, remoteRepository) as T
                }
                19 -> {
                    // Eight arguments, none of which reads the database. All come from providers,
                    // AppDependencies helpers or sessionStore().
                    val settings = dependencies.settingsProvider.get()
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val sessionStore = ApplicationComponent.sessionStore(component)
                    val streamRepository = AppDependencies.streamRepository(dependencies)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val categoryRepository = dependencies.categoryRepositoryProvider.get()
                    val playlistManager = dependencies.playlistManagerProvider.get()
                    LivePlayerViewModel(
                        settings,
                        channelRepository,
                        sessionStore,
                        streamRepository,
                        exceptionHandler,
                        remoteRepository,
                        categoryRepository,
                        playlistManager
                    ) as T
                }
                20 -> {
                    val settings = dependencies.settingsProvider.get()
                    LocalPlayerViewModel(settings, null) as T
                }
                21 -> {
                    // Same first two arguments as index 3 (auth repository, then settings), with
                    // the exception handler added last.
                    val authRepository = dependencies.authRepositoryProvider.get()
                    val settings = dependencies.settingsProvider.get()
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    LoginViewModel(authRepository, settings, exceptionHandler) as T
                }
                // ExitViewModel takes no dependencies, so this branch fetches nothing.
                22 -> ExitViewModel() as T
                // Index 23 is the only branch that uses dataManager and notificationServiceProvider.
                23 -> {
                    // If Contexts.getApplication cannot supply an Application, the null check
                    // throws here before dataManager or sessionStore is built.
                    val application = Contexts.getApplication(dependencies.applicationContextModule.applicationContext)
                    Preconditions.checkNotNullFromProvides(application)
                    val dataManager = AppDependencies.dataManager(dependencies)
                    val sessionStore = ApplicationComponent.sessionStore(component)
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val streamRepository = AppDependencies.streamRepository(dependencies)
                    val settings = dependencies.settingsProvider.get()
                    val notificationService = dependencies.notificationServiceProvider.get()
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    MainViewModel(
                        application,
                        dataManager,
                        sessionStore,
                        remoteRepository,
                        channelRepository,
                        streamRepository,
                        settings,
                        notificationService,
                        exceptionHandler
                    ) as T
                }
                24 -> {
                    // preferencesRepositoryProvider is read only by this branch. It is the single
                    // argument to SplashViewModel.
                    val preferencesRepository = dependencies.preferencesRepositoryProvider.get()
                    SplashViewModel(preferencesRepository) as T
                }
                25 -> {
                    // MoviePlayerViewModel triggers four database reads: movie 1, watch status 2,
                    // watch history 1.
                    val movieRepository = ApplicationComponent.movieRepository(component)
                    val settings = dependencies.settingsProvider.get()
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val watchStatusRepository = ApplicationComponent.watchStatusRepository(component)
                    val watchHistoryRepository = ApplicationComponent.watchHistoryRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    MoviePlayerViewModel(movieRepository, settings, remoteRepository, watchStatusRepository, watchHistoryRepository, exceptionHandler) as T
                }
                26 -> {
                    // Compared with index 25, this branch adds favoritesRepository, for five
                    // database reads per MoviesViewModel.
                    val movieRepository = ApplicationComponent.movieRepository(component)
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val watchStatusRepository = ApplicationComponent.watchStatusRepository(component)
                    val settings = dependencies.settingsProvider.get()
                    val watchHistoryRepository = ApplicationComponent.watchHistoryRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    MoviesViewModel(
                        movieRepository,
                        remoteRepository,
                        favoritesRepository,
                        watchStatusRepository,
                        settings,
                        watchHistoryRepository,
                        exceptionHandler
                    ) as T
                }
                27 -> {
                    // Three dependencies, all taken straight from providers. No database read or
                    // companion helper is involved.
                    val categoryRepository = dependencies.categoryRepositoryProvider.get()
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val settings = dependencies.settingsProvider.get()
                    VodCategoriesViewModel(categoryRepository, channelRepository, settings) as T
                }
                28 -> {
                    // The smallest branch with categoryRepositoryProvider: the repository plus the
                    // exception handler.
                    val categoryRepository = dependencies.categoryRepositoryProvider.get()
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    CategoryViewModel(categoryRepository, exceptionHandler) as T
                }
                29 -> {
                    // The only branch combining the favorites repository with a SessionStore,
                    // apart from index 16.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val sessionStore = ApplicationComponent.sessionStore(component)
                    val settings = dependencies.settingsProvider.get()
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    RecommendationViewModel(remoteRepository, favoritesRepository, sessionStore, settings, exceptionHandler) as T
                }
                30 -> {
                    // Seven dependencies, passed in the order fetched. Database reads are
                    // favorites 1, watch status 2, watch history 1.
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    val watchStatusRepository = ApplicationComponent.watchStatusRepository(component)
                    val watchHistoryRepository = ApplicationComponent.watchHistoryRepository(component)
                    val settings = dependencies.settingsProvider.get()
                    SearchViewModel(
                        channelRepository,
                        remoteRepository,
                        favoritesRepository,
                        exceptionHandler,
                        watchStatusRepository,
                        watchHistoryRepository,
                        settings
                    ) as T
                }
                31 -> {
                    // The Application and the raw context both come from the same
                    // applicationContextModule, and each is null-checked separately before use.
                    val application = Contexts.getApplication(dependencies.applicationContextModule.applicationContext)
                    Preconditions.checkNotNullFromProvides(application)
                    val context = dependencies.applicationContextModule.applicationContext
                    Preconditions.checkNotNullFromProvides(context)
                    val recordingRepository = RecordingRepository(context)
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    RecordingViewModel(application, recordingRepository, channelRepository) as T
                }
                32 -> {
                    // Built from settings alone.
                    val settings = dependencies.settingsProvider.get()
                    RemovePinViewModel(settings) as T
                }
                // Index 33 is the only branch that needs a LayoutRepository and builds it inline
                // from settings, API and layoutDao. settingsProvider.get() is called twice here,
                // once for LayoutRepository and once for ScreenListViewModel. Whether both calls return the same
                // object depends on that provider.
                33 -> {
                    // componentDependencies is the same object as dependencies here, so the
                    // LayoutRepository and the remaining arguments draw on the same set of
                    // providers.
                    val componentDependencies = component.dependencies
                    val preferences = componentDependencies.settingsProvider.get()
                    val api = componentDependencies.apiServiceProvider.get()
                    val database = componentDependencies.databaseProvider.get()
                    val layoutDao = database.layoutDao()
                    Preconditions.checkNotNullFromProvides(layoutDao)
                    // A new LayoutRepository is created on each call and handed to only this view
                    // model.
                    val layoutRepository = LayoutRepository(preferences, api, layoutDao)
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    // Database reads per call: layout 1, movie 1, series 1, watch status 2,
                    // favorites 1, six in total.
                    val movieRepository = ApplicationComponent.movieRepository(component)
                    val seriesRepository = ApplicationComponent.seriesRepository(component)
                    val watchStatusRepository = ApplicationComponent.watchStatusRepository(component)
                    val settings = dependencies.settingsProvider.get()
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    ScreenListViewModel(
                        layoutRepository,
                        remoteRepository,
                        channelRepository,
                        movieRepository,
                        seriesRepository,
                        watchStatusRepository,
                        settings,
                        favoritesRepository,
                        exceptionHandler
                    ) as T
                }
                34 -> {
                    // Same two inputs as indices 10 and 13.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    SeasonsNavigationViewModel(remoteRepository, exceptionHandler) as T
                }
                35 -> {
                    // Arguments are fetched and passed in the same order. Database reads are watch
                    // status 2 and watch history 1.
                    val settings = dependencies.settingsProvider.get()
                    val watchStatusRepository = ApplicationComponent.watchStatusRepository(component)
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val watchHistoryRepository = ApplicationComponent.watchHistoryRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    // The fully qualified name here must stay equal to the
                    // "com.welbera.androidiptv.player.series.SeriesPlayerViewModel" key in getHiltViewModelMap().
                    SeriesPlayerViewModel(
                        settings,
                        watchStatusRepository,
                        remoteRepository,
                        watchHistoryRepository,
                        exceptionHandler
                    ) as T
                }
                36 -> {
                    // Seven arguments. Database reads are series 1, watch status 2, favorites 1,
                    // watch history 1, which gives five per SeriesViewModel.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val seriesRepository = ApplicationComponent.seriesRepository(component)
                    val watchStatusRepository = ApplicationComponent.watchStatusRepository(component)
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val settings = dependencies.settingsProvider.get()
                    val watchHistoryRepository = ApplicationComponent.watchHistoryRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    SeriesViewModel(
                        remoteRepository,
                        seriesRepository,
                        watchStatusRepository,
                        favoritesRepository,
                        settings,
                        watchHistoryRepository,
                        exceptionHandler
                    ) as T
                }
                37 -> {
                    // Built from settings alone.
                    val settings = dependencies.settingsProvider.get()
                    AboutViewModel(settings) as T
                }
                38 -> {
                    // One of three branches with playlistManagerProvider (6, 19, 38). It also
                    // reads both AppDependencies repository helpers.
                    val settings = dependencies.settingsProvider.get()
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val streamRepository = AppDependencies.streamRepository(dependencies)
                    val playlistManager = dependencies.playlistManagerProvider.get()
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    MenuViewModel(settings, remoteRepository, streamRepository, playlistManager, favoritesRepository, exceptionHandler) as T
                }
                39 -> {
                    // SpeedTestViewModel needs only the Application and the remote repository. A
                    // failed Application lookup throws before the remote repository is requested.
                    val application = Contexts.getApplication(dependencies.applicationContextModule.applicationContext)
                    Preconditions.checkNotNullFromProvides(application)
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    SpeedTestViewModel(application, remoteRepository) as T
                }
                40 -> {
                    // Built from settings alone.
                    val settings = dependencies.settingsProvider.get()
                    DnsViewModel(settings) as T
                }
                41 -> {
                    // The only branch whose single dependency is the remote repository.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    ChangelogViewModel(remoteRepository) as T
                }
                42 -> {
                    // Identical inputs to index 4.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val channelRepository = dependencies.channelRepositoryProvider.get()
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    SportsViewModel(remoteRepository, channelRepository, exceptionHandler) as T
                }
                43 -> {
                    // WatchlistViewModel takes the stream repository and settings, with no
                    // database access.
                    val streamRepository = AppDependencies.streamRepository(dependencies)
                    val settings = dependencies.settingsProvider.get()
                    WatchlistViewModel(streamRepository, settings) as T
                }
                44 -> {
                    // EpgSyncViewModel receives five arguments. Only favoritesRepository reads the
                    // database, once per call.
                    val remoteRepository = AppDependencies.remoteRepository(dependencies)
                    val streamRepository = AppDependencies.streamRepository(dependencies)
                    val settings = dependencies.settingsProvider.get()
                    val favoritesRepository = ApplicationComponent.favoritesRepository(component)
                    val exceptionHandler = dependencies.exceptionHandlerProvider.get()
                    EpgSyncViewModel(remoteRepository, streamRepository, settings, favoritesRepository, exceptionHandler) as T
                }
                45 -> {
                    // Index 45 is the highest id handled. The else branch below covers everything
                    // else.
                    val settings = dependencies.settingsProvider.get()
                    SyncViewModel(settings) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }

    /**
     * FIRST equals the index given to appThemeProvider, the lowest id handled by
     * IndexedProvider.get().
     */
    class ProviderIds {
        companion object {
            const val FIRST = 0
        }
    }
}
