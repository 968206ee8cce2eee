/*
 * UI tests drive the TV app under Robolectric from the main screen after openMainScreen signs in,
 * covering the home rows, the catch-up grid and picker, sports and events, the apps list and live
 * search. Content arrives asynchronously from syncs with the test portal, so each test opens a
 * section, then waits with runMainUntil for text to appear before clicking. Helpers in the testing
 * package find views, read all shown texts and menu entries, and tell which channel id is playing.
 * The media player core from deps supplies the current item, position and play state, and the
 * shell's shared view model holds the playback mode.
 */
package home

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.dialogs.MenuFragment
import app.grid.GridFragment
import app.player2.PlayerFragment
import app.playlist.PlaybackMode
import app.preview.PreviewFragment
import app.sports.AutoSportsFragment
import app.ui.screens.SearchFragment
import apps.AppsFragment
import catchup.CatchupDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.home.HomeFragment
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import portal.TestPortal
import sports.ui.SportsFragment
import testing.deps
import testing.entries
import testing.menuList
import testing.content
import testing.find
import testing.openMainScreen
import testing.openSection
import testing.playing
import testing.runMainUntil
import testing.shell
import testing.texts

/** Home, catch-up, sports, apps and search's live results, from the main screen as a signed-in user goes, on a TV-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class HomeTest {
    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        // Runs before every test, so each one starts on a freshly opened main screen.
        main = openMainScreen()
    }

    /** The text view in [host] whose text holds [part], once shown. */
    private fun shown(host: View, part: String): TextView {
        // A lambda, so each poll reads the view's current texts; the text found is then used to
        // locate its TextView.
        val text = { host.texts().firstOrNull { part in it } }
        runMainUntil { text() != null }
        return host.find(TextView::class.java, text())!!
    }

    /**
     * A getter, so every read fetches the current core from deps rather than one captured at
     * construction.
     */
    private val player get() = deps.mediaPlayerCore.get()

    /** The event's one channel offered over [host], picked: Loop Sport plays, in the preview. */
    private fun picksLoopSportIntoThePreview(host: Fragment) {
        // The menu must offer exactly one entry; clicking position 0 picks it, after which channel
        // 103 must play in PREVIEW mode, not fullscreen.
        assertEquals(listOf("Loop Sport"), entries(host))
        menuList(host).performItemClick(null, 0, 0)
        assertTrue(playing(103))
        assertEquals(PlaybackMode.PREVIEW, main.shell.sharedViewModel.playerMode.value)
    }

    @Test
    fun homeShowsTheSectionsItemsAFocusedOneFillsTheDetailsAndAClickedMovieOpensItsMenu() {
        val home = main.content<HomeFragment>()
        // The rows are loaded again once the first sync has ended: the cell is taken as it is shown, and focused again while being bound.
        val movie = { shown(home.requireView().findViewById(R.id.list), "Fast Road").parent as View }
        assertTrue(home.requireView().texts().toString(), home.requireView().texts().containsAll(listOf("News", "Action", "Night Chase")))
        val described = { "Two drivers race across the desert." in home.requireView().texts() }
        // Each poll refocuses the current cell, then waits up to 2_000 ms for the plot. The outer
        // wait ends only once the plot is shown, so a rebind that drops the focus just leads to
        // another try.
        runMainUntil { movie().let { it.onFocusChangeListener.onFocusChange(it, true) }; runMainUntil(2_000, quiet = true, described); described() }
        // performClick() && false is always false, so the wait ends only when a MenuFragment has
        // become a child; until then each poll clicks the current movie cell again.
        runMainUntil { home.childFragmentManager.fragments.any { it is MenuFragment } || movie().performClick() && false }
        assertTrue(entries(home).toString(), "Play" in entries(home))
    }

    @Test
    fun homesNewAndChannelRowsAreFilledOnceTheFirstSyncHasEnded() {
        val rows = main.content<HomeFragment>().requireView().findViewById<RecyclerView>(R.id.list)
        // More than 6 items means positions 4 and 6 exist before the list is scrolled to them.
        runMainUntil { (rows.adapter?.itemCount ?: 0) > 6 }
        rows.scrollToPosition(4)
        shown(rows, "Quiet Harbour")
        // The row of one channel, Now on Loop Sport, shows that channel.
        rows.scrollToPosition(6)
        runMainUntil { "Loop Sport" in rows.texts() }
    }

    @Test
    fun theCatchupGridListsTheArchiveChannelsAndACategoryNarrowsThem() {
        main.openSection("Catch-up")
        val grid = main.content<GridFragment>()
        shown(grid.requireView(), "Loop Sport")
        assertTrue(grid.requireView().texts().toString(), "Loop News" in grid.requireView().texts())
        // Loop Business must not be among the catch-up channels.
        assertFalse("Loop Business" in grid.requireView().texts())
        // The side menu's place lists the live categories: Sports narrows the grid
        val categories = { main.findViewById<ViewGroup>(R.id.navigation).getChildAt(0) as? ViewGroup }
        // Waits until the navigation list is gone and the side menu's first child group holds more
        // than one category. Child 1 is the category whose click leaves only Loop Sport.
        runMainUntil { main.findViewById<View>(R.id.navigationList) == null && (categories()?.childCount ?: 0) > 1 }
        categories()!!.getChildAt(1).performClick()
        runMainUntil { "Loop News" !in grid.requireView().texts() }
        assertEquals(listOf("Loop Sport"), grid.requireView().texts().filter { it.isNotEmpty() })
    }

    @Test
    fun aChannelsCatchupListsItsProgrammesByDayAndAPickPlaysItsTimeshiftOnAfterAPauseAndADoubleTapSeeksOneStep() {
        // Every source the shadow player loads reports a 3_600_000 ms duration, so the archive
        // stream is long enough to seek into.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        main.openSection("Catch-up")
        (shown(main.content<GridFragment>().requireView(), "Loop News").parent as View).performClick()
        // The content pane previews the channel in the live player
        main.content<PreviewFragment>()
        assertTrue(playing(101))
        assertEquals(PlaybackMode.PREVIEW, main.shell.sharedViewModel.playerMode.value)
        val picker = { main.content<Fragment>(R.id.navigation).childFragmentManager.fragments.filterIsInstance<CatchupDialog>().firstOrNull() }
        runMainUntil { picker()?.view != null }
        // World Report began three hours before this hour: today, or yesterday just after midnight.
        val days = picker()!!.binding.actions as RecyclerView
        val day = if (DateTime.now().hourOfDay < 3) 1 else 0
        // childCount > day makes sure the wanted day's row is laid out before it is focused: index
        // 0 is today and index 1 is yesterday.
        runMainUntil { days.childCount > day }
        days.getChildAt(day).let { it.onFocusChangeListener.onFocusChange(it, true) }
        val programme = picker()!!.requireView().let { view -> { view.texts().firstOrNull { "World Report" in it } } }
        runMainUntil { programme() != null }
        // The picker hands each focused day's programmes to its list twice (loaded, then loaded again): pick once all have landed.
        var list = picker()!!.programAdapter.currentList
        var since = System.currentTimeMillis()
        // Lists are compared by identity: each new list resets since, and the wait ends after
        // 1_500 ms with no change.
        runMainUntil { picker()!!.programAdapter.currentList.let { if (it !== list) { list = it; since = System.currentTimeMillis() } }; System.currentTimeMillis() - since > 1_500 }
        // programme() gives the full text that holds "World Report", which finds that exact row.
        shown(picker()!!.requireView(), programme()!!).performClick()
        runMainUntil { player.item?.uri?.contains("/timeshift/") == true }
        // The uri must be the portal url, then /timeshift/, user and password both demo, then 120,
        // then a time of digits, hyphens and colons, and finally channel 101 as .ts.
        assertTrue(player.item!!.uri, player.item!!.uri.matches(Regex("${TestPortal.url}/timeshift/demo/demo/120/[-0-9:]+/101.ts")))
        assertEquals("World Report", player.item!!.title)
        // A dialog over the app (the external players' chooser) pauses it: once it is gone, the programme plays on
        runMainUntil { player.isPlaying }
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        // Activity's hidden performResume is called reflectively, with true and a reason string,
        // so that the activity and its fragments resume as they would after a real pause.
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, main, "performResume", from(Boolean::class.java, true), from(String::class.java, "chooser gone"))
        runMainUntil { player.isPlaying }
        // A double tap on the right half seeks one 10 s step
        val controller = (main.supportFragmentManager.findFragmentById(R.id.liveNavHostFragment)!!.childFragmentManager.primaryNavigationFragment as PlayerFragment).movieController
        val downTime = SystemClock.uptimeMillis()
        // Two taps 100 ms apart at 75 % of the width, so in the right half; the second tap moves a
        // little before lifting. All events share downTime as their down time.
        listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_UP to 30, MotionEvent.ACTION_DOWN to 100, MotionEvent.ACTION_MOVE to 110, MotionEvent.ACTION_UP to 130)
            .forEach { (action, time) -> controller.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + time, action, controller.width * 0.75f, 100f, 0)) }
        val before = player.position
        runMainUntil { player.position >= before + 10_000 }
        // The position must move by at least 10_000 ms and by less than 20_000, that is one step
        // and not two.
        assertTrue(player.position.toString(), player.position < before + 20_000)
    }

    @Test
    fun sportsListsThePortalsEventsInTheTimeFormatAndPickingAnEventsChannelPlaysIt() {
        // Sets time_format to TWELVE before Sports opens, so event times read like "08:30 PM",
        // which the regex below checks.
        deps.settingsProvider.get().store.entry("time_format").set("TWELVE")
        main.openSection("Sports")
        val sports = main.content<SportsFragment>()
        val event = shown(sports.requireView(), "City vs United")
        assertTrue(event.text.toString(), "Loop Sport" in event.text && Regex("\\d\\d:\\d\\d [AP]M").containsMatchIn(event.text))
        // Focusing the event brings up its description, "League match", before the click.
        event.onFocusChangeListener.onFocusChange(event, true)
        shown(sports.requireView(), "League match")
        event.performClick()
        picksLoopSportIntoThePreview(sports)
    }

    @Test
    fun theEventsScreenListsTodaysEventsAndPickingAnEventsChannelPlaysIt() {
        main.openSection("Events")
        val events = main.content<AutoSportsFragment>()
        val event = shown(events.requireView(), "Loop Sport")
        event.onFocusChangeListener.onFocusChange(event, true)
        event.performClick()
        picksLoopSportIntoThePreview(events)
    }

    @Test
    fun anInstalledAppClickedStartsIt() {
        // Registers a launcher activity for the package with the shadow package manager so the
        // apps list can show it. The click must then start an activity of that package, as read
        // from nextStartedActivity.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.example.speedcheck")
        shadowOf(main.packageManager).addResolveInfoForIntent(launch, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.speedcheck"; name = "org.example.speedcheck.Main" }
        })
        main.openSection("Apps")
        (shown(main.content<AppsFragment>().requireView(), "Speed Check").parent as View).performClick()
        assertEquals("org.example.speedcheck", shadowOf(main).nextStartedActivity?.component?.packageName)
    }

    @Test
    fun aLiveSearchResultPlaysInThePreviewThenFullscreen() {
        main.openSection("Search")
        val search = main.content<SearchFragment>()
        // Typing into the search field starts the search; the result is looked up again on each
        // call, because the list may rebind it.
        search.requireView().find(EditText::class.java)!!.setText("Loop Sport")
        val result = { shown(search.requireView().findViewById(R.id.recyclerView), "Loop Sport").parent as View }
        result().performClick()
        assertTrue(playing(103))
        val livePlayer = main.shell.childFragmentManager.findFragmentById(R.id.livePlayer)!!.requireView()
        // The preview is shown, narrower than half the window and wider than zero; clicking the
        // same result again widens the player to the whole window.
        runMainUntil { livePlayer.isShown && livePlayer.width in 1 until main.window.decorView.width / 2 }
        assertTrue(livePlayer.width.toString(), livePlayer.isShown && livePlayer.width < main.window.decorView.width / 2)
        result().performClick()
        runMainUntil { livePlayer.width == main.window.decorView.width }
        assertEquals(main.window.decorView.width, livePlayer.width)
    }
}
