package vod

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.dialogs.InputDialog
import app.dialogs.MenuFragment
import app.dialogs.TrailerDialog
import app.episodes.EpisodesFragment
import app.series.SeriesFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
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

    /** The screen of the shell's content pane, once it is [T] and shown. */
    private inline fun <reified T : Fragment> content(): T {
        val pane = { main.shell.childFragmentManager.findFragmentById(R.id.user_data) }
        runMainUntil { pane() is T && pane()!!.view != null }
        return pane() as T
    }

    /** The open dialog fragment of type [T] over [host]. */
    private inline fun <reified T : DialogFragment> shownDialog(host: Fragment): T {
        runMainUntil { host.childFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true } }
        return host.childFragmentManager.fragments.filterIsInstance<T>().last { it.dialog?.isShowing == true }
    }

    /** Picks [titles] in turn (an entry, then its option) in the menu open over [host]. */
    private fun pickIn(host: Fragment, vararg titles: String) = titles.forEach { title ->
        val list = shownDialog<MenuFragment>(host).dialog!!.window!!.decorView.find(ListView::class.java)!!
        val entries = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertTrue(entries.toString(), title in entries)
        list.performItemClick(null, entries.indexOf(title), 0)
    }

    /** Clicks Harbour Police in the Crime series' grid and picks [titles] in its menu. */
    private fun seriesMenu(vararg titles: String): SeriesFragment {
        val grid = content<SeriesFragment>()
        runMainUntil { grid.listView.childCount > 0 }
        grid.listView.getChildAt(0).performClick()
        pickIn(grid, *titles)
        return grid
    }

    private fun isFavourite() = runBlocking { deps.getCache().favoritesDao().isFavorite(301, "series") }

    @Test
    fun eachSeriesMenuEntryGivesItsResult() {
        main.openCategory("Series", 0)
        // Harbour Police is among the account's favourites.
        val grid = seriesMenu("Remove Favourite")
        runMainUntil { grid.seriesAdapter.peek(0)?.favourite == false }
        assertFalse(isFavourite())
        seriesMenu("Add to Favourites")
        runMainUntil { grid.seriesAdapter.peek(0)?.favourite == true }
        assertTrue(isFavourite())

        seriesMenu("Watch Trailer")
        shownDialog<TrailerDialog>(grid).dismiss()

        seriesMenu("Report")
        val report = shownDialog<InputDialog>(grid).dialog as AlertDialog
        report.window!!.decorView.find(EditText::class.java)!!.setText("Episodes out of order")
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val sent = { TestPortal.portal.reports.toList().find { it["message"]?.asString == "Episodes out of order" } }
        runMainUntil { sent() != null }
        assertEquals("Series", sent()!!["type"].asString)
        assertTrue(ShadowToast.showedToast("Reported successfully"))

        // The sort observer re-sorts the grid once (a loop would never return here) and keeps the order.
        seriesMenu("Sort Order", "Z To A")
        val order = { deps.settingsProvider.get().store.entry("key_series_sort_order2").get(String::class) }
        runMainUntil { order() == "Z_TO_A" }
        assertEquals("Z_TO_A", order())

        seriesMenu("Seasons & Episodes")
        runMainUntil { "Season 1" in seasons().texts() }
        assertEquals(listOf("Season 1", "Season 2"), seasons().texts())
    }

    /** The seasons navigation of the series opened. */
    private fun seasons() = main.findViewById<View>(R.id.navigation)

    private val player get() = deps.mediaPlayerCore.get()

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

    private fun episodes() = content<EpisodesFragment>().also { runMainUntil { it.binding.list.childCount >= 2 } }

    private fun playing(id: Int) = player.item?.uri == "${TestPortal.url}/series/demo/demo/$id.mp4"

    @Test
    fun seasonOneListsItsEpisodesWithDetailsAndOnePlaysUnderItsTitle() {
        val episodes = openSeasonOne()
        assertEquals(listOf("Harbour Police S01E01", "Harbour Police S01E02"), episodes.binding.list.texts())
        val first = episodes.binding.list.getChildAt(0)
        first.onFocusChangeListener.onFocusChange(first, true)
        runMainUntil { "A body in the harbour." in episodes.detailsView.texts() }
        val details = episodes.detailsView.texts()
        assertTrue(details.toString(), "Harbour Police S01E01" in details && details.any { it.startsWith("Season 1, Episode 1 ") })

        first.performClick()
        runMainUntil { episodePlayer != null && playing(30111) }
        assertTrue(player.item?.uri, playing(30111))
        assertEquals("Harbour Police S01E01", player.item!!.title)
        assertEquals("Harbour Police S01E01", episodePlayer!!.movieController.controls.title.text.toString())
    }

    private fun status(id: Int) = runBlocking { deps.getCache().watchStatusDao().getSeriesPosition(id) }

    @Test
    fun anEpisodeLeftMidwayResumesAndTheCountdownLeadsToTheNextEpisode() {
        // Every stream plays as a 45-minute video.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2_700_000, 0) }
        openSeasonOne().binding.list.getChildAt(0).performClick()
        runMainUntil { episodePlayer != null && player.isPlaying }
        player.seekTo(600_000)
        runMainUntil { (status(30111)?.position ?: 0) >= 600_000 }
        assertEquals("watching", status(30111)!!.status)
        main.onBackPressedDispatcher.onBackPressed()

        val episodes = episodes()
        runMainUntil { episodes.detailsState.episodes.value!![0].status == "watching" }
        val left = episodes.detailsState.episodes.value!![0].position
        assertTrue("$left", left >= 600_000)
        episodes.binding.list.getChildAt(0).performLongClick()
        pickIn(episodes, "Continue Watching")
        runMainUntil { episodePlayer != null && player.isPlaying }
        assertTrue("${player.position}", player.position in left until left + 5_000)

        // Within two minutes of the end the episode is watched, with no point to resume from.
        player.seekTo(2_700_000 - 110_000)
        runMainUntil { status(30111)?.status == "watched" }
        assertEquals(0L, status(30111)!!.position)

        // Near the end the countdown shows on the next-episode button, which plays the next episode.
        player.seekTo(2_700_000 - 20_000)
        val next = { episodePlayer!!.movieController.controls.nextEpisodeButton }
        runMainUntil { next().isShown }
        assertTrue(next().text.toString(), next().text.matches(Regex("Next episode will play in \\d+ seconds")))
        next().performClick()
        runMainUntil { playing(30112) }
        assertTrue(player.item?.uri, playing(30112))
        assertEquals("Harbour Police S01E02", episodePlayer!!.movieController.controls.title.text.toString())
    }
}
