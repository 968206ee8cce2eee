/*
 * Holds the remote API clients and the local database together. Construction copies the stored
 * server address, credentials and access token into the clients and looks up the DAOs that the
 * fetch classes reuse. Its methods fetch movie, series, episode and sports data and send fault
 * reports. They also refresh a channel's catchup programs into the local store at most once a day,
 * recording when each channel was last refreshed.
 */
package app.repository

import app.api.UserApi
import app.local.FavoritesDao
import app.local.MovieDao
import app.local.WatchHistoryDao
import app.local.WatchStatusDao
import app.settings.AppSettings
import client.ApiClient
import com.welbera.api.AppApi
import com.welbera.dataprovider.local.DPDatabase
import com.welbera.api.episodes
import com.welbera.api.movieInfo
import com.welbera.api.seriesInfo
import com.welbera.dataprovider.models.AccessToken
import com.welbera.dataprovider.models.AutoSportsEvent
import com.welbera.dataprovider.models.CatchupUpdated
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Report
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for data fetched from the remote APIs.
 */
class RemoteRepository(
    val settings: AppSettings,
    val api: ApiClient,
    val appApi: AppApi,
    val userApi: UserApi,
    val db: DPDatabase
) {
    val favoritesDao: FavoritesDao
    val watchlistDao: WatchHistoryDao
    val recordDao: WatchStatusDao
    val movieDao: MovieDao

    /**
     * Runs before any member can be used, so every DAO field is set once here; missing settings
     * become empty strings rather than nulls.
     */
    init {
        api.baseUrl = settings.baseUrl() ?: ""
        api.username = settings.user?.username ?: ""
        api.password = settings.user?.password ?: ""
        userApi.nativeUserApi.token = settings.store.entry("token").get(AccessToken::class)?.accessToken() ?: ""
        favoritesDao = db.favoritesDao()
        watchlistDao = db.watchlistDao()
        recordDao = db.recordDao()
        movieDao = db.movieDao()
    }

    suspend fun getMovieInfo(id: Int) = api.movieInfo(id).data

    suspend fun getSeriesInfo(id: Int) = api.seriesInfo(id).data

    /** The episodes of one season, marked with their series and season. */
    suspend fun fetchEpisodes(seriesId: Int, season: Int) = api.episodes(seriesId, season).data?.onEach {
        it.seriesId = seriesId
        it.seasonId = season
    }

    /** Today's sports events. */
    suspend fun getAutoSportsEvents(): List<AutoSportsEvent> = appApi.eventsOnDate(null, null).typed<List<AutoSportsEvent>>().data.orEmpty()

    /** The channels that show [event]. */
    suspend fun getEventDetails(event: AutoSportsEvent) = AutoSportsEvent.Details().apply {
        channels = db.channelDao().channelsNamed(event.channel?.name)
    }

    suspend fun report(report: Report): Boolean {
        // Without a session key the report is not sent and false is returned.
        val session = settings.sessionKey() ?: return false
        return withContext(Dispatchers.IO) {
            reportFaultyStreamBody(userApi, session, report)
        }.isSuccessful()
    }

    suspend fun updateCatchup(id: Int) {
        withContext(Dispatchers.IO) {
            val updatedDao = db.catchupUpdatedDao()
            // When no record is stored, one built with 0 as its second argument stands in for it.
            val cached = updatedDao.get(id) ?: CatchupUpdated(id, 0)
            // Catchup is refreshed at most once every 24 hours
            if (cached.timestamp() + 24.toDuration(DurationUnit.HOURS).inWholeMilliseconds > System.currentTimeMillis()) {
                return@withContext
            }
            val programs = withContext(Dispatchers.IO) {
                catchupBody(api, id)
            }
            if (programs.isSuccessful() && programs.data() != null) {
                val programDao = db.localDataStore()
                // Masking the key's hash with 0x0FFFFFFF clears its top four bits, so ids are
                // never negative; a hash of -1 becomes 268,435,455. The same channel, start and
                // end always give the same id.
                programDao.insertAll(programs.data()!!.map { catchup ->
                    val key = "${catchup.channelId()}:${catchup.start()}:${catchup.end()}"
                    Program(
                        key.hashCode() and 0x0FFFFFFF,
                        catchup.title(),
                        catchup.description(),
                        catchup.channelId(),
                        catchup.start(),
                        catchup.end()
                    )
                })
                // The refresh time is stored only after a successful download with data, so a
                // failed or empty response is retried on the next call.
                db.catchupUpdatedDao().insert(
                    CatchupUpdated.withTime(
                        cached,
                        System.currentTimeMillis()
                    )
                )
            }
        }
    }
}
