/*
 * Robolectric tests of the repositories, built by hand rather than through injection. Each test
 * gets a new in-memory Room database, new settings, and API clients aimed at the test portal. Most
 * tests then sign the demo account in, set a demo access token and sync the playlist. After that
 * they check what sync, paging, the guide, catch-up, watch status, favourites, messages, reports
 * and the app store store or return. The database is closed after every test, so no rows carry
 * over from one test to the next.
 */
package app.repository

import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import app.api.UserApi
import app.common.Result
import app.core.LoginResult
import app.settings.AppSettings
import client.ApiClient
import com.welbera.api.AppApi
import com.welbera.dataprovider.local.DPDatabase
import com.welbera.dataprovider.models.AccessToken
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Favorite
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Report
import dev.sajidali.api.NativeAppApi
import dev.sajidali.api.NativeUserApi
import dev.sajidali.api.NativeXApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import portal.TestPortal
import testing.firstPage

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var db: DPDatabase
    private lateinit var settings: AppSettings
    private lateinit var apiClient: ApiClient
    private lateinit var appApi: AppApi
    private lateinit var userApi: UserApi

    @Before
    fun setUp() {
        // Lives only in memory until closeDatabase, so each test starts with empty tables.
        db = Room.inMemoryDatabaseBuilder(context, DPDatabase::class.java).build()
        settings = AppSettings(context)
        apiClient = ApiClient(NativeXApi(), "test")
        appApi = AppApi(NativeAppApi(TestPortal.url))
        userApi = UserApi(NativeUserApi(TestPortal.url))
    }

    @After
    fun closeDatabase() = db.close()

    /**
     * Factories rather than fields: each call builds a new repository over the same database,
     * settings and clients.
     */
    private fun auth() = AuthRepository(settings, apiClient, appApi)
    private fun sync() = SyncRepository(settings, apiClient, db)
    private fun remote() = RemoteRepository(settings, apiClient, appApi, userApi, db)
    private fun channels() = ChannelRepository(db.channelDao(), db.programDao())

    /** Signs the demo account in and syncs the playlist, as the app does after login. */
    private fun signedInAndSynced() = runBlocking {
        // The token is then set by hand, so calls that need a session have one whatever xLogin
        // stored.
        assertTrue(auth().xLogin(TestPortal.url, "demo", "demo") is LoginResult.Active)
        settings.store.entry("token").set(AccessToken().apply { accessToken = "demo-token" })
        // The sync gets the runBlocking scope, so the block also waits for coroutines it launches
        // there.
        assertEquals(SyncRepository.SyncResult.SUCCESS, sync().syncPlaylist(this))
    }

    @Test
    fun signInSavesAnActiveAccountAndReportsTheOthers() = runBlocking {
        // Active, Expired and Blocked are checked as types, while Failed is compared as a single
        // value.
        assertTrue(auth().xLogin(TestPortal.url, "demo", "demo") is LoginResult.Active)
        assertEquals("demo", settings.user!!.username)
        assertEquals(TestPortal.url, settings.baseUrl())
        assertTrue(auth().xLogin(TestPortal.url, "expired", "expired") is LoginResult.Expired)
        assertTrue(auth().xLogin(TestPortal.url, "blocked", "blocked") is LoginResult.Blocked)
        assertEquals(LoginResult.Failed, auth().xLogin(TestPortal.url, "demo", "wrong"))
        assertEquals("demo", settings.user!!.username)
    }

    @Test
    fun playlistSyncStoresThePanelsPlaylistAndDropsWhatItNoLongerHas() {
        runBlocking {
            // A channel the portal does not list is stored before syncing, so its absence
            // afterwards shows that sync removed it.
            db.channelDao().insertAll(listOf(Channel().apply { id = 999; name = "Gone" }))
        }
        signedInAndSynced()
        runBlocking {
            assertEquals(listOf(101, 102, 103, 104), db.channelDao().allChannelIds())
            assertEquals(listOf(104), db.channelDao().channelsWithIds(intArrayOf(101, 104)).filter { it.isRadio }.map { it.id })
            assertEquals(3, db.movieDao().existingIds().size)
            assertEquals(listOf(301, 302), db.seriesDao().existingIds().sorted())
            assertEquals(listOf("News", "Sports", "Radio"), db.categoryDao().categories("live").map { it.name })
            assertEquals(listOf(11, 12), db.categoryDao().categories("movie").map { it.id })
        }
    }

    @Test
    fun guideImportReplacesOldProgrammes() {
        signedInAndSynced()
        runBlocking {
            // An old programme is stored first; a count of nine afterwards means the import
            // replaced it rather than adding to it.
            db.programDao().insertAll(listOf(Program(1, "Old", "", "news.loop", 0L, 1_000L)))
            var progress = 0
            sync().syncPrograms("") { progress = it }
            assertEquals(9, progress)
            assertEquals(9, db.programDao().count())
        }
    }

    @Test
    fun pagedChannelsOfACategoryAndOfAll() {
        signedInAndSynced()
        // Category 0 lists every channel, while category 1 holds only 101 and 102.
        assertEquals(listOf(101, 102), firstPage(channels().pagedChannels(1, false)).map { it.id })
        assertEquals(listOf(101, 102, 103, 104), firstPage(channels().pagedChannels(0, false)).map { it.id })
    }

    @Test
    fun channelsByIdsAndByName() {
        signedInAndSynced()
        runBlocking {
            assertEquals(listOf(103), channels().channelIds(2))
            assertEquals(listOf("Loop News", "Loop Radio"), channels().channelsWithIds(intArrayOf(104, 101)).map { it.name })
            // Names match as case-insensitive parts of a channel name, and a blank name matches
            // nothing, as the next line shows.
            assertEquals(listOf(101, 103), channels().channelsWitNames(listOf("news", " ", "sport")).map(ChannelResult::id))
            assertEquals(emptyList<Int>(), channels().channelsWitNames(listOf(" ")).map(ChannelResult::id))
            assertEquals("Loop Sport", channels().channelWithId(103).name)
        }
    }

    @Test
    fun catchupRefreshStoresTheListingsOncePerDay() {
        signedInAndSynced()
        runBlocking {
            remote().updateCatchup(101)
            assertEquals(4, db.programDao().count())
            // After the stored listings are deleted, a second refresh stores nothing, so the
            // listings are fetched only on the first call.
            db.programDao().deleteOlderThan(Long.MAX_VALUE)
            remote().updateCatchup(101)
            assertEquals(0, db.programDao().count())
        }
    }

    @Test
    fun watchStatusIsSavedAndReadBack() = runBlocking {
        val watchStatus = WatchStatusRepository(db.watchStatusDao(), db.watchHistoryDao())
        watchStatus.updateMovieStatus(30111, 125_000L, "watching")
        val position = watchStatus.getSeriesPosition(30111)!!
        assertEquals("watching", position.status)
        assertEquals(125_000L, position.position)
        assertNull(watchStatus.getSeriesPosition(30112))
        // Writing the series status for an episode replaces that episode's saved position.
        watchStatus.updateSeriesStatus(301, 1, 30112L, "watching", 600_000L)
        assertEquals(600_000L, watchStatus.getSeriesPosition(30112)!!.position)
        watchStatus.updateSeriesStatus(301, 1, 30111L, "watched", 0L)
        assertEquals("watched", watchStatus.getSeriesPosition(30111)!!.status)
        // Raw SQL reads the SeriesStatus row itself. It runs on the IO dispatcher because Room
        // rejects queries on the main thread, and use closes the cursor.
        val saved = withContext(Dispatchers.IO) {
            db.query(SimpleSQLiteQuery("SELECT status FROM SeriesStatus WHERE seriesId = 301")).use { it.moveToFirst(); it.getString(0) }
        }
        assertEquals("watched", saved)
    }

    @Test
    fun categoryLockAndOrderOutliveASync() {
        signedInAndSynced()
        runBlocking {
            val categories = CategoriesRepository(db.categoryDao())
            val live = db.categoryDao().categories("live")
            // live[1] is the category with id 2, as the asserts below show.
            categories.toggleLockState(live[1])
            assertTrue(categories.isLocked(2))
            assertFalse(categories.isLocked(1))
            // Positions are reversed and saved, then a full sync runs; the asserts show the sync
            // kept both the local order and the lock.
            categories.updateAll(live.reversed().mapIndexed { index, category -> category.apply { position = index } })
            sync().syncPlaylist(this)
            assertEquals(listOf("Radio", "Sports", "News"), db.categoryDao().categories("live").map { it.name })
            assertTrue(categories.isLocked(2))
        }
    }

    @Test
    fun favouritesSyncSendsAndStoresFavourites() {
        signedInAndSynced()
        runBlocking {
            // A local favourite is inserted first, so the sync has one to send.
            db.favoritesDao().insertAll(listOf(Favorite().apply { itemId = 202; type = "movie"; timestamp = 1_900_000_000_000 }))
            assertTrue(SyncFavoritesFetch(remote()).fetch()!!)
            // Channel 103 comes back as a live favourite from the portal's side.
            assertTrue(db.favoritesDao().isFavorite(103, "live"))
            assertTrue(RemoteSeriesInfoFetch(remote(), 301).fetch()!!.favourite)
            // Without a token, the same favourites sync returns false rather than throwing.
            settings.store.entry("token").set(null)
            assertFalse(SyncFavoritesFetch(remote()).fetch()!!)
        }
    }

    @Test
    fun messagesAreReadAndSent() {
        signedInAndSynced()
        runBlocking {
            assertEquals(listOf("Welcome", "Maintenance"), MessagesFetch(remote()).fetch().map { it.title })
            assertEquals(true, SendMessageFetch(remote(), "The guide is empty").fetch())
        }
    }

    @Test
    fun aReportNeedsASession() {
        signedInAndSynced()
        runBlocking {
            assertTrue(remote().report(Report("Loop News", 101, "Live", "No picture")))
            settings.store.entry("token").set(null)
            // Clearing the token turns the same report into a false return.
            assertFalse(remote().report(Report("Loop News", 101, "Live", "No picture")))
        }
    }

    @Test
    fun appStoreListsAppsAndTheirInfo() = runBlocking {
        // The app store needs only the app API, so this test does no sign-in.
        val streams = StreamRepository(appApi)
        val apps = AppsFetch(streams).fetch()
        assertEquals(Result.Status.SUCCESS, apps.status)
        // The Result's data is untyped, hence the unchecked cast to a list of AppItem.
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Speed Check", "File Browser"), (apps.data as List<AppItem>).map { it.name })
        assertEquals("org.example.files", AppInfoFetch(streams, 2).fetch().data!!.packageName)
        // An unknown app id gives a Result carrying an error message instead of data.
        assertEquals("Error loading app info", AppInfoFetch(streams, 99).fetch().message)
    }
}
