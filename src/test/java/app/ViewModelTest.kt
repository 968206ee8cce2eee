/*
 * Robolectric tests that check view models against the test portal's data. Before every test, the
 * demo account is signed in against the stored portal URL and the playlist is synced, so each test
 * starts signed in with a filled database. Results that arrive asynchronously are awaited either
 * by pumping the main looper with runMainUntil or by blocking with runBlocking. The last two tests
 * drive the remove-PIN dialog inside a started StartActivity.
 */
package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.auth.AuthViewModel
import app.callbacks2.LivePlayerViewModel
import app.di.AppDependencies
import app.di.ActivityRetainedComponent
import app.episodes.EpisodeArgs
import app.episodes.EpisodeViewModel
import app.login.flow.LoginViewModel
import app.removepin.RemovePinDialog
import app.movies.MoviesViewModel
import app.repository.SeasonsLoader
import app.repository.WatchStatusRepository
import app.repository.syncPlaylist
import app.repository.updateMovieStatus
import app.repository.xLogin
import app.viewmodel.ViewModelComponentBuilder
import com.welbera.androidiptv.R
import com.welbera.androidiptv.main.home.HomeViewModel
import com.welbera.androidiptv.start.StartActivity
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.SortOrder2
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import login.LoginResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import portal.TestPortal
import testing.firstPage
import testing.runMainUntil

/** The view models, taken from the view-model component that the activities' factory builds. */
@RunWith(RobolectricTestRunner::class)
class ViewModelTest {
    private lateinit var deps: AppDependencies

    @Before
    fun signInAndSync() {
        // The test application is Hilt's component manager, so its generated component is cast to
        // AppDependencies to reach the providers.
        deps = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppDependencies
        val settings = deps.settingsProvider.get()
        settings.store.entry("portal_url").set(TestPortal.url)
        runBlocking {
            deps.authRepositoryProvider.get().xLogin(TestPortal.url, "demo", "demo")
            // Passing the runBlocking scope makes runBlocking also wait for any coroutine the sync
            // launches in it.
            AppDependencies.dataManager(deps).syncPlaylist(this)
        }
    }

    /**
     * Getters rather than fields: each use asks the provider again, which only works once deps has
     * been assigned.
     */
    private val database get() = deps.databaseProvider.get()
    private val settings get() = deps.settingsProvider.get()
    private fun watchStatus() = WatchStatusRepository(database.watchStatusDao(), database.watchHistoryDao())

    /** A view model from the view-model component's provider map, as the activities' factory gets it. */
    private inline fun <reified T : ViewModel> viewModel(): T =
        ViewModelComponentBuilder(deps, ActivityRetainedComponent(deps)).build()
            .hiltViewModelMap.getValue(T::class.java).get() as T

    @Test
    fun homeShowsTheServersRowsOfTypeOneWithTheirItems() {
        val home = viewModel<HomeViewModel>()
        // The sections arrive asynchronously, so the looper is pumped until all seven are present
        // before they are read.
        runMainUntil { home.sectionsFlow.value.size == 7 }
        val sections = home.sectionsFlow.value
        assertEquals(
            listOf("Recently watched", "News", "Action", "Crime", "New movies", "New series", "Now on Loop Sport"),
            sections.map { it.section.title },
        )
        assertEquals(listOf(-1, 0, -1, -1, -1, -1, 0), sections.map { it.height })
        // A section's items are untyped here, so they are cast to a paging flow, and only its
        // first page is read.
        @Suppress("UNCHECKED_CAST")
        fun ids(index: Int) = firstPage(sections[index].items as kotlinx.coroutines.flow.Flow<androidx.paging.PagingData<Any>>)
            .map { (it as ChannelResult).id }
        assertEquals(listOf(101, 102), ids(1))
        assertEquals(listOf(103), ids(6))
    }

    @Test
    fun episodesOfASeasonCarryTheirResumePositions() {
        val watchStatus = watchStatus()
        // The first episode's status is saved before the view model is created, so the load must
        // pick it up from the database.
        runBlocking { watchStatus.updateMovieStatus(30111, 125_000L, "watching") }
        val episodes = viewModel<EpisodeViewModel>()
        episodes.pendingArgs = EpisodeArgs(301, 1)
        episodes.requestLoad()
        runMainUntil { episodes.episodes.value != null }
        // Positions are merged by updateTimestamps after the list has loaded; the asserts below
        // check the result of both steps.
        runBlocking { episodes.updateTimestamps() }
        val loaded = episodes.episodes.value!!
        assertEquals(listOf(30111, 30112), loaded.map { it.id })
        assertEquals("watching", loaded[0].status)
        assertEquals(125_000L, loaded[0].position)
        assertNull(loaded[1].status)
        assertEquals(301, loaded[0].seriesId)
    }

    /**
     * Returns the first non-null value delivered to an observer, pumping the main looper until one
     * arrives.
     */
    private fun <T> LiveData<T>.first(): T? {
        var value: T? = null
        observeForever { value = it }
        runMainUntil { value != null }
        return value
    }

    @Test
    fun loginTellsEachOutcomeApart() {
        val login = viewModel<LoginViewModel>()
        // The third argument is the DNS code, left empty for accounts that need none.
        assertEquals(LoginResult.Authenticated, login.login("demo", "demo", "").first())
        assertEquals(LoginResult.InvalidLogin, login.login("demo", "wrong", "").first())
        assertEquals(LoginResult.AccountExpired, login.login("expired", "expired", "").first())
        assertEquals(LoginResult.RestrictedAccess, login.login("blocked", "blocked", "").first())
        // For the coded account, 1111 is rejected as an invalid code, while 4321 signs in.
        assertEquals(LoginResult.InvalidDnsCode, login.login("coded", "coded", "1111").first())
        assertEquals(LoginResult.Authenticated, login.login("coded", "coded", "4321").first())
        assertEquals("coded-token", settings.sessionKey())
    }

    @Test
    fun authorizeSignsInWithTheStoredAccountOnly() {
        fun auth() = viewModel<AuthViewModel>()
        assertEquals("demo", auth().preferences.first()!!.username)
        assertEquals(LoginResult.Authenticated, auth().authorize().first())
        // With the stored user cleared, the username reads as empty and authorize fails as an
        // invalid login.
        settings.store.entry("user").set(null)
        assertEquals("", auth().preferences.first()!!.username)
        assertEquals(LoginResult.InvalidLogin, auth().authorize().first())
    }

    @Test
    fun moviesOfACategoryComeInTheChosenSortOrderAndTheOrderIsKept() {
        fun movies() = viewModel<MoviesViewModel>()
        val first = movies()
        // The repository is paged directly with an explicit order, independent of the view model's
        // saved sort order.
        fun names(order: SortOrder2) =
            firstPage(Pager(PagingConfig(20)) { first.repository.getMovies(11, order) }.flow).map { it.name }
        assertEquals(listOf("Fast Road", "Night Chase"), names(SortOrder2.A_TO_Z))
        assertEquals(listOf("Night Chase", "Fast Road"), names(SortOrder2.Z_TO_A))
        assertEquals(listOf("Night Chase", "Fast Road"), names(SortOrder2.DATE_ADDED))
        assertEquals(SortOrder2.DEFAULT, first.sortOrder)
        first.updateSortOrder(SortOrder2.Z_TO_A)
        // A second, new view model sees Z to A, so the chosen order is stored rather than held
        // only in the first instance.
        assertEquals(SortOrder2.Z_TO_A, movies().sortOrder)
    }

    @Test
    fun theSeasonsOfASeriesWithEpisodesAreLoaded() {
        // Season 3 of the series has no episodes yet, so it is left out.
        val seasons = runBlocking { SeasonsLoader(AppDependencies.remoteRepository(deps), 301, null)(this) }
        assertEquals(listOf(3101, 3102), seasons.map { it.id })
        assertEquals(listOf(1, 2), seasons.map { it.seasonNumber })
    }

    @Test
    fun theLivePlayerSwitchesToTheChosenChannelWithItsArchive() {
        val live = viewModel<LivePlayerViewModel>()
        // State is read right after the blocking call, so the switch must be complete when
        // selectChannel returns.
        runBlocking { live.selectChannel(103) }
        val state = live.playlistManager.state.value
        assertEquals(103, state.channel)
        assertEquals(true, state.hasArchive)
        runBlocking { live.selectChannel(101) }
        assertEquals(101, live.playlistManager.state.value.channel)
    }

    /** The remove-PIN dialog, shown with [typed] in its PIN field; Confirm is clicked. */
    private fun confirmPinRemoval(typed: String): RemovePinDialog {
        // A started StartActivity supplies the fragment manager the dialog is shown with.
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val dialog = RemovePinDialog()
        dialog.show(activity.supportFragmentManager, null)
        // Showing a dialog fragment commits asynchronously, so the looper is pumped until its view
        // exists.
        runMainUntil { dialog.view != null }
        dialog.requireView().findViewById<android.widget.EditText>(R.id.pinInput).setText(typed)
        dialog.requireView().findViewById<android.view.View>(R.id.btnConfirm).performClick()
        return dialog
    }

    @Test
    fun confirmingPinRemovalClearsTheStoredPin() {
        settings.pin = "1234"
        val dialog = confirmPinRemoval("1234")
        assertEquals("", settings.pin)
        // takeIf maps a hidden dialog to null, so the assert passes whether the dialog is gone or
        // merely dismissed.
        assertNull(dialog.dialog?.takeIf { it.isShowing })
    }

    @Test
    fun aWrongPinRemovesNothing() {
        settings.pin = "1234"
        val dialog = confirmPinRemoval("4321")
        assertEquals("1234", settings.pin)
        val field = dialog.requireView().findViewById<android.widget.EditText>(R.id.pinInput)
        // A wrong PIN clears the field and shows its error, while the dialog stays open for
        // another try.
        assertEquals("", field.text.toString())
        assertEquals("Please enter valid PIN", field.error)
        assertEquals(true, dialog.dialog?.isShowing)
    }
}
