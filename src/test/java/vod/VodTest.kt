/*
 * Exercises films and series from the main screen on a TV-sized landscape configuration, with
 * openMainScreen signing in before each test. Tests open a category through the side menu and
 * reach its grid inside the shell. They click a poster or row to open its menu dialog and pick
 * entries by title. Results are then checked in several places: the cache DAOs for favourites and
 * watch status, the settings store for sort order, the test portal's received reports, toasts and
 * started intents, and the shared media player core. ShadowMediaPlayer is given media durations,
 * so resume, watched and countdown rules can be reached by seeking.
 */
package vod

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MoviesAdapter
import app.dialogs.InputDialog
import app.dialogs.SearchItemDialog
import app.dialogs.TrailerDialog
import app.episodes.EpisodesFragment
import app.movies.MoviesFragment
import app.playback.formatTime
import app.series.SeriesFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import portal.TestPortal
import testing.deps
import testing.entries
import testing.menuList
import testing.shownDialog
import testing.content
import testing.find
import testing.openCategory
import testing.openMainScreen
import testing.recreated
import testing.runMainUntil
import testing.shell
import testing.texts

/** Films and series, from the main screen as a signed-in user reaches them, on a TV-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class VodTest {
    /**
     * Reassigned by the recreation test, so the helpers always read the current activity through
     * this field.
     */
    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        main = openMainScreen()
    }

    /** Picks [titles] in turn (an entry, then its option) in the menu open over [host]. */
    private fun pickIn(host: Fragment, vararg titles: String) = titles.forEach { title ->
        assertTrue(entries(host).toString(), title in entries(host))
        // The entries are read again for each title, because picking an entry can replace the menu
        // with a submenu, as Sort Order then Z To A does. The assertion message lists what was
        // offered.
        menuList(host).performItemClick(null, entries(host).indexOf(title), 0)
    }

    /**
     * A getter, so each use asks the provider for the player core at that moment.
     */
    private val player get() = deps.mediaPlayerCore.get()

    /** The saved watch status of the stream [id]. */
    private fun status(id: Int) = runBlocking { deps.getCache().watchStatusDao().getSeriesPosition(id) }

    /** Clicks Harbour Police in the Crime series' grid and picks [titles] in its menu. */
    private fun seriesMenu(vararg titles: String): SeriesFragment {
        // Waits for the series grid to be the shown content. Its first row, Harbour Police, is the
        // one clicked to open the menu.
        val grid = main.content<SeriesFragment>()
        runMainUntil { grid.listView.childCount > 0 }
        grid.listView.getChildAt(0).performClick()
        pickIn(grid, *titles)
        return grid
    }

    /**
     * Checks the favourites cache for series 301, the entry toggled in the series test.
     */
    private fun isFavourite() = runBlocking { deps.getCache().favoritesDao().isFavorite(301, "series") }

    @Test
    fun eachSeriesMenuEntryGivesItsResult() {
        // Category 0 of Series is the Crime grid that seriesMenu works on.
        main.openCategory("Series", 0)
        // Harbour Police is among the account's favourites.
        val grid = seriesMenu("Remove Favourite")
        // Waits on the adapter's peeked item, so the grid has taken up the change before the cache
        // is checked.
        runMainUntil { grid.seriesAdapter.peek(0)?.favourite == false }
        assertFalse(isFavourite())
        // The same row now offers the opposite entry, because the menu label follows the current
        // favourite state.
        seriesMenu("Add to Favourites")
        runMainUntil { grid.seriesAdapter.peek(0)?.favourite == true }
        assertTrue(isFavourite())

        seriesMenu("Watch Trailer")
        shownDialog<TrailerDialog>(grid).dismiss()

        seriesMenu("Report")
        val report = shownDialog<InputDialog>(grid).dialog as AlertDialog
        report.window!!.decorView.find(EditText::class.java)!!.setText("Episodes out of order")
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Each poll searches a toList snapshot of the portal's reports for the typed message.
        val sent = { TestPortal.portal.reports.toList().find { it["message"]?.asString == "Episodes out of order" } }
        runMainUntil { sent() != null }
        assertEquals("Series", sent()!!["type"].asString)
        assertTrue(ShadowToast.showedToast("Reported successfully"))

        // The sort observer re-sorts the grid once (a loop would never return here) and keeps the order.
        seriesMenu("Sort Order", "Z To A")
        // Read on each poll; Z To A is stored under key_series_sort_order2 as Z_TO_A.
        val order = { deps.settingsProvider.get().store.entry("key_series_sort_order2").get(String::class) }
        runMainUntil { order() == "Z_TO_A" }
        assertEquals("Z_TO_A", order())

        seriesMenu("Seasons & Episodes")
        // The seasons list appears in the navigation pane, in place of the side menu.
        runMainUntil { "Season 1" in seasons().texts() }
        assertEquals(listOf("Season 1", "Season 2"), seasons().texts())
    }

    /** The seasons navigation of the series opened. */
    private fun seasons() = main.findViewById<View>(R.id.navigation)

    /**
     * Only a series player whose view exists counts, so a player fragment without a view is
     * treated as absent.
     */
    private val episodePlayer get() = main.supportFragmentManager.findFragmentById(R.id.liveNavHostFragment)!!
        .childFragmentManager.fragments.firstOrNull { it is SeriesPlayerFragment && it.view != null } as SeriesPlayerFragment?

    /** Opens Season 1 of Harbour Police from the Crime series' grid; its episodes screen once listed. */
    private fun openSeasonOne(): EpisodesFragment {
        main.openCategory("Series", 0)
        seriesMenu("Seasons & Episodes")
        runMainUntil { seasons().find(TextView::class.java, "Season 1") != null }
        seasons().find(TextView::class.java, "Season 1")!!.performClick()
        return episodes()
    }

    /**
     * Waits for at least two episode rows, because Season 1 lists two episodes.
     */
    private fun episodes() = main.content<EpisodesFragment>().also { runMainUntil { it.binding.list.childCount >= 2 } }

    /**
     * Series streams play from the series path with the demo account and .mp4; the id is the
     * episode's stream id.
     */
    private fun playing(id: Int) = player.item?.uri == "${TestPortal.url}/series/demo/demo/$id.mp4"

    @Test
    fun seasonOneListsItsEpisodesWithDetailsAndOnePlaysUnderItsTitle() {
        val episodes = openSeasonOne()
        assertEquals(listOf("Harbour Police S01E01", "Harbour Police S01E02"), episodes.binding.list.texts())
        val first = episodes.binding.list.getChildAt(0)
        // Calls the row's focus listener directly, which makes the details pane show that episode.
        first.onFocusChangeListener.onFocusChange(first, true)
        runMainUntil { "A body in the harbour." in episodes.detailsView.texts() }
        val details = episodes.detailsView.texts()
        assertTrue(details.toString(), "Harbour Police S01E01" in details && details.any { it.startsWith("Season 1, Episode 1 ") })

        first.performClick()
        // Stream id 30111 is the first episode, as the URL check and the title assertion below
        // pair them.
        runMainUntil { episodePlayer != null && playing(30111) }
        assertTrue(player.item?.uri, playing(30111))
        assertEquals("Harbour Police S01E01", player.item!!.title)
        assertEquals("Harbour Police S01E01", episodePlayer!!.movieController.controls.title.text.toString())
    }

    @Test
    fun anEpisodeLeftMidwayResumesAndTheCountdownLeadsToTheNextEpisode() {
        // Every stream plays as a 45-minute video.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2_700_000, 0) }
        // Every stream now reports a duration of 2,700,000 ms, the 45 minutes the seeks below
        // count back from.
        openSeasonOne().binding.list.getChildAt(0).performClick()
        runMainUntil { episodePlayer != null && player.isPlaying }
        // Seeks ten minutes in. The status is saved later, so the test polls the cache until the
        // stored position reaches 600,000.
        player.seekTo(600_000)
        runMainUntil { (status(30111)?.position ?: 0) >= 600_000 }
        assertEquals("watching", status(30111)!!.status)
        main.onBackPressedDispatcher.onBackPressed()

        val episodes = episodes()
        // The episodes screen is built again after Back, and it must reload the status before the
        // first episode shows as watching.
        runMainUntil { episodes.detailsState.episodes.value!![0].status == "watching" }
        val left = episodes.detailsState.episodes.value!![0].position
        assertTrue("$left", left >= 600_000)
        episodes.binding.list.getChildAt(0).performLongClick()
        pickIn(episodes, "Continue Watching")
        runMainUntil { episodePlayer != null && player.isPlaying }
        // Five seconds of slack cover the play time between resuming and the check.
        assertTrue("${player.position}", player.position in left until left + 5_000)

        // Within two minutes of the end the episode is watched, with no point to resume from.
        player.seekTo(2_700_000 - 110_000)
        // 2,700,000 − 110,000 leaves 110 s, within the last two minutes, so the status turns to
        // watched and the stored position resets to 0.
        runMainUntil { status(30111)?.status == "watched" }
        assertEquals(0L, status(30111)!!.position)

        // Near the end the countdown shows on the next-episode button, which plays the next episode.
        player.seekTo(2_700_000 - 20_000)
        // A lambda, so each poll reads the button from whichever player fragment is current at 20
        // s from the end.
        val next = { episodePlayer!!.movieController.controls.nextEpisodeButton }
        runMainUntil { next().isShown }
        assertTrue(next().text.toString(), next().text.matches(Regex("Next episode will play in \\d+ seconds")))
        next().performClick()
        // Stream id 30112 is the second episode, whose title the controls show once it plays.
        runMainUntil { playing(30112) }
        assertTrue(player.item?.uri, playing(30112))
        assertEquals("Harbour Police S01E02", episodePlayer!!.movieController.controls.title.text.toString())
    }

    /**
     * The first MoviesFragment among the shell's children, or null while none is there.
     */
    private val movies get() = main.shell.childFragmentManager.fragments.filterIsInstance<MoviesFragment>().firstOrNull()

    /** The Action films' grid (Fast Road, Night Chase), opened from the side menu. */
    private fun openMovies() {
        main.openCategory("Movies", 0)
        // The Action category holds two films, and both must be in the adapter before tests index
        // positions 0 and 1.
        runMainUntil { (movies?.recyclerView?.adapter?.itemCount ?: 0) >= 2 }
    }

    /** The films the grid shows, in order. */
    private fun films() = (movies!!.recyclerView.adapter as MoviesAdapter).snapshot().items

    private fun poster(index: Int): View {
        // A holder exists only for a bound row, so this waits until the grid has laid out that
        // position.
        runMainUntil { movies?.recyclerView?.findViewHolderForAdapterPosition(index) != null }
        return movies!!.recyclerView.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * Calls the poster's focus listener directly to make the details pane show that film.
     */
    private fun focus(index: Int) = poster(index).let { it.onFocusChangeListener.onFocusChange(it, true) }

    private fun details() = movies!!.detailsView.texts()

    /** Opens the menu of the poster [index] (a click) and gives its entries. */
    private fun menu(index: Int): List<String> {
        // A click opens the poster's menu; entries waits for the MenuFragment dialog to show.
        poster(index).performClick()
        return entries(movies!!)
    }


    private val moviePlayer get() = main.supportFragmentManager.findFragmentById(R.id.liveNavHostFragment)!!
        .childFragmentManager.fragments.filterIsInstance<MoviePlayerFragment>().firstOrNull()

    private fun back() {
        main.onBackPressedDispatcher.onBackPressed()
        // Back counts as done only once the player fragment is gone and the films' view exists
        // again.
        runMainUntil { moviePlayer == null && movies?.view != null }
    }

    /**
     * Film URLs use the movie path with the demo account; the extension differs per film, .mp4 for
     * 201 and .mkv for 202.
     */
    private fun url(id: Int, extension: String) = "${TestPortal.url}/movie/demo/demo/$id.$extension"

    /** The engine plays the film [id] as a 100-minute stream. */
    private fun playable(id: Int, extension: String) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(id, extension)), ShadowMediaPlayer.MediaInfo(6_000_000, 0))

    /**
     * Checks the favourites cache for a film id under the movie type.
     */
    private fun favourite(id: Int) = runBlocking { deps.getCache().favoritesDao().isFavorite(id, "movie") }

    @Test
    fun aFocusedFilmShowsItsDetails() {
        openMovies()
        focus(1)
        runMainUntil { "Night Chase" in details() }
        assertTrue(details().toString(), "Night Chase" in details())
        assertTrue("A chase through the city at night." in details())
    }

    @Test
    fun aCategorysFirstFilmAndAFilmPickedInSearchShowTheirDetails() {
        openMovies()
        // The category's first film shows its details without any focus.
        runMainUntil { "Fast Road" in details() }
        assertTrue(details().toString(), "Fast Road" in details())
        menu(0)
        pickIn(movies!!, "Search")
        val search = shownDialog<SearchItemDialog>(movies!!).dialog!!.window!!.decorView
        // Typing Night filters the search results, and the first result row is clicked.
        search.find(EditText::class.java)!!.setText("Night")
        runMainUntil { (search.find(RecyclerView::class.java)?.childCount ?: 0) > 0 }
        search.find(RecyclerView::class.java)!!.getChildAt(0).performClick()
        runMainUntil { "Night Chase" in details() }
        assertTrue(details().toString(), "Night Chase" in details())
    }

    /** The work still running for the films' screen. */
    private fun moviesWork() = movies!!.viewModel.viewModelScope.coroutineContext.job.children.count { it.isActive }

    @Test
    fun anotherOrderAndAVisitToThePlayerLeaveNoWorkBehind() {
        openMovies()
        // Counts active child jobs before the test. Sorting, playing and going Back must leave the
        // same count, so no collector is left running.
        val work = moviesWork()
        menu(0)
        pickIn(movies!!, "Sort Order", "Z To A")
        runMainUntil { films().map { it.name } == listOf("Night Chase", "Fast Road") }
        menu(0)
        pickIn(movies!!, "Play")
        runMainUntil { moviePlayer?.view != null }
        back()
        assertEquals(work, moviesWork())
    }

    @Test
    fun eachFilmMenuEntryGivesItsResult() {
        openMovies()
        menu(0)
        pickIn(movies!!, "Sort Order", "Z To A")
        runMainUntil { films().map { it.name } == listOf("Night Chase", "Fast Road") }
        assertEquals(listOf("Night Chase", "Fast Road"), films().map { it.name })
        assertEquals("Z_TO_A", deps.settingsProvider.get().store.entry("key_movie_sort_order2").get(String::class))

        // Added then removed, or the other way round where the portal's favourites already hold it.
        val marked = films()[0].favourite
        // The film may start as a favourite or not, so the loop goes to the opposite state and
        // back. For marked = true it removes then adds, and for false it adds then removes.
        listOf(!marked, marked).forEach { after ->
            menu(0)
            pickIn(movies!!, if (after) "Add to Favourites" else "Remove Favourite")
            runMainUntil { films()[0].favourite == after }
            // After Z To A the first film is Night Chase, which plays from URL id 202, hence 202
            // here.
            assertEquals(after, favourite(202))
        }

        menu(0)
        pickIn(movies!!, "Report")
        val report = shownDialog<InputDialog>(movies!!).dialog as AlertDialog
        report.window!!.decorView.find(EditText::class.java)!!.setText("Night Chase freezes")
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val sent = { TestPortal.portal.reports.any { it["message"]?.asString == "Night Chase freezes" } }
        runMainUntil { sent() }
        assertTrue(TestPortal.portal.reports.toString(), sent())
        assertTrue(ShadowToast.showedToast("Reported successfully"))
        // None of the picks above opened the search dialog.
        assertTrue(movies!!.childFragmentManager.fragments.none { it is SearchItemDialog })

        menu(0)
        pickIn(movies!!, "Search")
        shownDialog<SearchItemDialog>(movies!!).dismiss()
        // After Z To A, position 1 is Fast Road.
        menu(1)
        pickIn(movies!!, "Watch Trailer")
        shownDialog<TrailerDialog>(movies!!).dismiss()

        // Open With offers a submenu of players; Media Player starts an outside activity with the
        // film's URL as its data.
        menu(1)
        pickIn(movies!!, "Open With")
        assertEquals(listOf("Video Player", "Media Player"), entries(movies!!))
        pickIn(movies!!, "Media Player")
        runMainUntil { shadowOf(main).peekNextStartedActivity() != null }
        val external = shadowOf(main).nextStartedActivity
        assertEquals("org.example.media", external?.component?.packageName)
        // Film 201 is Fast Road, the film at position 1 in Z To A order.
        assertEquals(url(201, "mp4"), external?.dataString)
    }

    @Test
    fun aSearchDialogMadeAgainWithTheScreenIsClosed() {
        openMovies()
        menu(0)
        pickIn(movies!!, "Search")
        shownDialog<SearchItemDialog>(movies!!)
        // recreated returns the new activity, and main must point at it so that movies finds the
        // new fragment.
        main = main.recreated()
        // The search dialog restored along with the fragment is expected to close, so this waits
        // until none remains.
        runMainUntil { movies?.childFragmentManager?.fragments?.none { it is SearchItemDialog } == true }
    }

    @Test
    fun playOpensTheFilmInTheAppsPlayerUnderItsTitle() {
        openMovies()
        menu(1)
        pickIn(movies!!, "Play")
        // Night Chase, film 202, plays from an .mkv URL inside the app rather than through a
        // started intent.
        runMainUntil { moviePlayer?.view != null && player.item?.uri == url(202, "mkv") }
        assertEquals(url(202, "mkv"), player.item?.uri)
        assertNull(shadowOf(main).peekNextStartedActivity())
        assertTrue(moviePlayer!!.requireView().texts().toString(), "Night Chase" in moviePlayer!!.requireView().texts())
    }

    @Test
    fun aPausedFilmLeftMidwayContinuesWhereItWasLeft() {
        // Gives Fast Road's URL a 100-minute duration (6,000,000 ms), so its stream has a length
        // to play through.
        playable(201, "mp4")
        openMovies()
        menu(0)
        pickIn(movies!!, "Play")
        // Waits for more than three seconds of play, so there is a position to resume from.
        runMainUntil { player.isPlaying && player.position > 3000 }
        moviePlayer!!.movieController.binding.playPause.performClick()
        val paused = player.position
        // The player's 5-s tick saves the position, and the film stays paused.
        runMainUntil { status(201)?.position == paused }
        assertEquals("watching", status(201)?.status)
        assertFalse(player.isPlaying)
        back()

        runMainUntil { films()[0].status == "watching" }
        focus(0)
        // Looks for formatTime(paused) among the details texts to confirm the resume point is
        // shown.
        runMainUntil { details().any { formatTime(paused) in it } }
        assertTrue(details().toString(), details().any { formatTime(paused) in it })
        // A film with a saved position offers Continue Watching and Start Over after Watch
        // Trailer.
        assertEquals(listOf("Watch Trailer", "Continue Watching", "Start Over"), menu(0).take(3))
        pickIn(movies!!, "Continue Watching")
        runMainUntil { moviePlayer?.view != null && player.isPlaying }
        // Allows up to one second of play after resuming.
        assertTrue("${player.position} vs $paused", player.position in paused..paused + 1000)

        // Start Over, after the Continue, plays from the start.
        back()
        menu(0)
        pickIn(movies!!, "Start Over")
        runMainUntil { moviePlayer?.view != null && player.isPlaying }
        // Start Over plays from within the first second, whatever position was saved.
        assertTrue("${player.position}", player.position in 0..1000)
    }

    @Test
    fun aFilmIsWatchedOnlyNearItsEndAndNotBeforeItPlays() {
        // Only film 201 gets a duration, and the first half relies on 202's stream never starting.
        playable(201, "mp4")
        openMovies()
        // Night Chase's stream never starts: the player's ticks (every 5 s) save nothing.
        menu(1)
        pickIn(movies!!, "Play")
        runMainUntil { moviePlayer?.view != null && player.item?.uri == url(202, "mkv") }
        val opened = System.currentTimeMillis()
        // Waits over six seconds of wall-clock time, longer than one 5-s tick, while 202 is not
        // playing.
        runMainUntil { System.currentTimeMillis() - opened > 6_000 }
        back()
        assertNull(status(202))

        menu(0)
        pickIn(movies!!, "Play")
        runMainUntil { player.isPlaying }
        // 6,000,000 − 60,000 leaves one minute, inside the watched window, so the first saved
        // status is already watched.
        player.seekTo(6_000_000 - 60_000)
        runMainUntil { status(201) != null }
        assertEquals("watched", status(201)?.status)
        back()
        // A watched film has no point to resume from, so its menu offers Play instead of Continue
        // Watching and Start Over.
        assertEquals(listOf("Watch Trailer", "Play", "Search"), menu(0).take(3))
    }
}
