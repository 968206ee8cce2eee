package vod

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import app.adapters.MoviesAdapter
import app.dialogs.InputDialog
import app.dialogs.MenuFragment
import app.dialogs.SearchItemDialog
import app.dialogs.TrailerDialog
import app.movies.MoviesFragment
import app.playback.formatTime
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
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
import testing.find
import testing.openCategory
import testing.openMainScreen
import testing.runMainUntil
import testing.shell
import testing.texts

/** Films and series, from the main screen as a signed-in user reaches them, on a TV-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class VodTest {
    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        main = openMainScreen()
    }

    private val movies get() = main.shell.childFragmentManager.fragments.filterIsInstance<MoviesFragment>().firstOrNull()

    /** The Action films' grid (Fast Road, Night Chase), opened from the side menu. */
    private fun openMovies() {
        main.openCategory("Movies", 0)
        runMainUntil { (movies?.recyclerView?.adapter?.itemCount ?: 0) >= 2 }
    }

    /** The films the grid shows, in order. */
    private fun films() = (movies!!.recyclerView.adapter as MoviesAdapter).snapshot().items

    private fun poster(index: Int): View {
        runMainUntil { movies?.recyclerView?.findViewHolderForAdapterPosition(index) != null }
        return movies!!.recyclerView.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun focus(index: Int) = poster(index).let { it.onFocusChangeListener.onFocusChange(it, true) }

    private fun details() = movies!!.detailsView.texts()

    /** The open dialog fragment of type [T] over the grid. */
    private inline fun <reified T : DialogFragment> dialog(): T? {
        runMainUntil { movies?.childFragmentManager?.fragments.orEmpty().any { it is T && it.dialog?.isShowing == true } }
        return movies?.childFragmentManager?.fragments.orEmpty().filterIsInstance<T>().lastOrNull { it.dialog?.isShowing == true }
    }

    private fun menuList() = dialog<MenuFragment>()!!.dialog!!.window!!.decorView.find(ListView::class.java)!!

    /** The entries of the film menu that is open. */
    private fun entries() = menuList().adapter.let { list -> (0 until list.count).map { list.getItem(it).toString() } }

    /** Opens the menu of the poster [index] (a click) and gives its entries. */
    private fun menu(index: Int): List<String> {
        poster(index).performClick()
        return entries()
    }

    /** Picks [titles] one after the other in the film menu that is open: an entry, then its option. */
    private fun pick(vararg titles: String) = titles.forEach { title ->
        assertTrue(entries().toString(), title in entries())
        menuList().performItemClick(null, entries().indexOf(title), 0)
    }

    private val player get() = deps.mediaPlayerCore.get()

    private val moviePlayer get() = main.supportFragmentManager.findFragmentById(R.id.liveNavHostFragment)!!
        .childFragmentManager.fragments.filterIsInstance<MoviePlayerFragment>().firstOrNull()

    private fun back() {
        main.onBackPressedDispatcher.onBackPressed()
        runMainUntil { moviePlayer == null && movies?.view != null }
    }

    private fun url(id: Int, extension: String) = "${TestPortal.url}/movie/demo/demo/$id.$extension"

    /** The engine plays the film [id] as a 100-minute stream. */
    private fun playable(id: Int, extension: String) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(id, extension)), ShadowMediaPlayer.MediaInfo(6_000_000, 0))

    /** The saved watch status of the stream [id]. */
    private fun status(id: Int) = runBlocking { deps.getCache().watchStatusDao().getSeriesPosition(id) }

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
    fun eachFilmMenuEntryGivesItsResult() {
        openMovies()
        menu(0)
        pick("Sort Order", "Z To A")
        runMainUntil { films().map { it.name } == listOf("Night Chase", "Fast Road") }
        assertEquals(listOf("Night Chase", "Fast Road"), films().map { it.name })
        assertEquals("Z_TO_A", deps.settingsProvider.get().store.entry("key_movie_sort_order2").get(String::class))

        // Added then removed, or the other way round where the portal's favourites already hold it.
        val marked = films()[0].favourite
        listOf(!marked, marked).forEach { after ->
            menu(0)
            pick(if (after) "Add to Favourites" else "Remove Favourite")
            runMainUntil { films()[0].favourite == after }
            assertEquals(after, favourite(202))
        }

        menu(0)
        pick("Report")
        val report = dialog<InputDialog>()!!.dialog as AlertDialog
        report.window!!.decorView.find(EditText::class.java)!!.setText("Night Chase freezes")
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val sent = { TestPortal.portal.reports.any { it["message"]?.asString == "Night Chase freezes" } }
        runMainUntil { sent() }
        assertTrue(TestPortal.portal.reports.toString(), sent())
        assertTrue(ShadowToast.showedToast("Reported successfully"))
        // None of the picks above opened the search dialog.
        assertTrue(movies!!.childFragmentManager.fragments.none { it is SearchItemDialog })

        menu(0)
        pick("Search")
        dialog<SearchItemDialog>()!!.dismiss()
        menu(1)
        pick("Watch Trailer")
        dialog<TrailerDialog>()!!.dismiss()

        menu(1)
        pick("Open With")
        assertEquals(listOf("Video Player", "Media Player"), entries())
        pick("Media Player")
        runMainUntil { shadowOf(main).peekNextStartedActivity() != null }
        val external = shadowOf(main).nextStartedActivity
        assertEquals("org.example.media", external?.component?.packageName)
        assertEquals(url(201, "mp4"), external?.dataString)
    }

    @Test
    fun playOpensTheFilmInTheAppsPlayerUnderItsTitle() {
        openMovies()
        menu(1)
        pick("Play")
        runMainUntil { moviePlayer?.view != null && player.item?.uri == url(202, "mkv") }
        assertEquals(url(202, "mkv"), player.item?.uri)
        assertNull(shadowOf(main).peekNextStartedActivity())
        assertTrue(moviePlayer!!.requireView().texts().toString(), "Night Chase" in moviePlayer!!.requireView().texts())
    }

    @Test
    fun aPausedFilmLeftMidwayContinuesWhereItWasLeft() {
        playable(201, "mp4")
        openMovies()
        menu(0)
        pick("Play")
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
        runMainUntil { details().any { formatTime(paused) in it } }
        assertTrue(details().toString(), details().any { formatTime(paused) in it })
        assertEquals(listOf("Watch Trailer", "Continue Watching", "Start Over"), menu(0).take(3))
        pick("Continue Watching")
        runMainUntil { moviePlayer?.view != null && player.isPlaying }
        assertTrue("${player.position} vs $paused", player.position in paused..paused + 1000)
    }

    @Test
    fun aFilmIsWatchedOnlyNearItsEndAndNotBeforeItPlays() {
        playable(201, "mp4")
        openMovies()
        // Night Chase's stream never starts: the player's ticks (every 5 s) save nothing.
        menu(1)
        pick("Play")
        runMainUntil { moviePlayer?.view != null && player.item?.uri == url(202, "mkv") }
        val opened = System.currentTimeMillis()
        runMainUntil { System.currentTimeMillis() - opened > 6_000 }
        back()
        assertNull(status(202))

        menu(0)
        pick("Play")
        runMainUntil { player.isPlaying }
        player.seekTo(6_000_000 - 60_000)
        runMainUntil { status(201) != null }
        assertEquals("watched", status(201)?.status)
        back()
        assertEquals(listOf("Watch Trailer", "Play", "Search"), menu(0).take(3))
    }
}
