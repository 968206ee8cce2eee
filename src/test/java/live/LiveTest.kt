/*
 * UI tests cover live TV under Robolectric on a TV-sized screen. Channels are opened from the
 * guide of a Live TV category, played in the preview, taken fullscreen, zapped with remote keys
 * and driven through the controller, catch-up, favourites, reminders, reports and menus. Each test
 * signs in through openMainScreen, then waits with runMainUntil because the guide, programmes and
 * dialogs load asynchronously from the test portal. State is read from shared objects in deps: the
 * playlist manager's state for channel, programme and live flag, and the media player core for
 * play state, position and current item. Preview and fullscreen are told apart by the live
 * player's width.
 */
package live

import android.app.AlarmManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialogs.InputDialog
import app.dialogs.MenuFragment
import app.grid.GridFragment
import app.guide.GuideFragment
import app.callbacks2.TabType
import catchup.CatchupDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import dev.sajidali.onplayer.core.VideoView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import portal.TestPortal
import testing.deps
import testing.entries
import testing.find
import testing.menuList
import testing.openCategory
import testing.openMainScreen
import testing.openSection
import testing.playing
import testing.runMainUntil
import testing.shell
import testing.shownDialog
import testing.texts

/** Live TV, from the main screen as a signed-in user reaches it, on a TV-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class LiveTest {
    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        main = openMainScreen()
    }

    private val shell get() = main.shell

    /** Live TV in the side menu, then the category [index] (0 is News). */
    private fun openCategory(index: Int = 0) = main.openCategory("Live TV", index)

    private fun texts(view: View = main.window.decorView) = view.texts()

    /**
     * A getter, because the fragment in user_data changes as sections open; the cast throws if
     * something other than the guide is shown.
     */
    private val guide get() = shell.childFragmentManager.findFragmentById(R.id.user_data) as GuideFragment

    /** The live player's playlist, which every copy of its view model shares. */
    private val playlist get() = deps.playlistManagerProvider.get().state.value

    /** The guide's programme [title], once shown. */
    private fun programme(title: String): TextView {
        // Waits because the guide draws its programmes only after their data has arrived.
        runMainUntil { guide.view?.find(TextView::class.java, title) != null }
        return guide.requireView().find(TextView::class.java, title)!!
    }

    /** Picks [title] in the channel menu that is open. */
    private fun pick(title: String) {
        assertTrue(entries(guide).toString(), title in entries(guide))
        // Clicks at the title's position among the entries; the assertion above fails first if the
        // title is missing, so no click is made at index -1.
        menuList(guide).performItemClick(null, entries(guide).indexOf(title), 0)
    }

    private val player get() = deps.mediaPlayerCore.get()
    private val livePlayer get() = shell.childFragmentManager.findFragmentById(R.id.livePlayer) as LivePlayerFragment
    /**
     * Fullscreen needs an exact match with the window width, while preview needs the view shown
     * and under half of it; during a resize neither may hold.
     */
    private val fullscreen get() = livePlayer.requireView().width == main.window.decorView.width
    private val preview get() = livePlayer.requireView().isShown && livePlayer.requireView().width < main.window.decorView.width / 2

    /** The row of the channel [name], as the EPG view or a list lays it out. */
    private fun channelCell(name: String): View {
        // Searches the whole window for a TextView matching name, so the helper serves both the
        // guide and the favourites list.
        runMainUntil { main.window.decorView.find(TextView::class.java, name) != null }
        return main.window.decorView.find(TextView::class.java, name)!!
    }

    @Test
    fun aChannelPlaysInThePreviewThenFullscreenAndBackReturnsToThePreview() {
        openCategory()
        channelCell("Loop News").performClick()
        assertTrue(playing(101))
        runMainUntil { preview }
        assertTrue(preview)
        // A second click on the channel that is playing goes fullscreen and gives the player
        // focus; Back then returns to the preview.
        channelCell("Loop News").performClick()
        runMainUntil { fullscreen }
        assertTrue(livePlayer.requireView().isFocused)
        main.onBackPressedDispatcher.onBackPressed()
        runMainUntil { preview }
        assertTrue(preview)
    }

    @Test
    fun channelUpInFullscreenPlaysTheNextChannelOfTheCategory() {
        watchFullscreen("Loop News", 101)
        // DPAD_UP in fullscreen moves from 101 to 102, the next channel of News.
        livePlayer.requireView().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(playing(102))
    }

    @Test
    fun aChannelZappedPastShowsItsProgrammeOnAirWhenReturnedTo() {
        watchFullscreen("Loop Business", 102)
        val key = { code: Int -> livePlayer.requireView().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)) }
        // Up twice at once: Loop News's programmes land while Loop Business plays again
        key(KeyEvent.KEYCODE_DPAD_UP)
        key(KeyEvent.KEYCODE_DPAD_UP)
        // Waits until channel 101's programmes are stored in the playlist manager before stepping
        // down, so that returning to it can show the programme on air.
        runMainUntil { deps.playlistManagerProvider.get().items.first { it.id == 101 }.programs.isNotEmpty() }
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        // Going by the comment above, the two ups end on Loop Business again, and one down then
        // lands on 101 with Midday News on air.
        assertEquals(101, playlist.channel)
        assertEquals("Midday News", playlist.program?.program?.title)
    }

    @Test
    fun playPauseResumesWherePlaybackPaused() {
        // The shadow player needs media info for this live url before it can play and report a
        // position; 3_600_000 ms makes it one hour long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("${TestPortal.url}/live/demo/demo/101.ts"), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        watchFullscreen("Loop News", 101)
        runMainUntil { player.isPlaying }
        // DPAD_CENTER brings up the controls, so btnPlayPause is on screen.
        livePlayer.requireView().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        val playPause = main.findViewById<View>(R.id.btnPlayPause)
        playPause.performClick()
        assertFalse(player.isPlaying)
        val paused = player.position
        playPause.performClick()
        runMainUntil { player.isPlaying }
        // Resuming must not go back before the position read while paused.
        assertTrue("${player.position} < $paused", player.position >= paused)
    }

    /** Plays [name] from the guide of News and goes fullscreen with a second click, as a user does. */
    private fun watchFullscreen(name: String, id: Int) {
        openCategory()
        channelCell(name).performClick()
        assertTrue(playing(id))
        channelCell(name).performClick()
        runMainUntil { fullscreen }
    }

    @Test
    fun theControllerShowsItsControlsWhoseButtonsActAndHidesThemAgain() {
        watchFullscreen("Loop News", 101)
        livePlayer.requireView().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        val controls = main.findViewById<View>(R.id.controls)
        runMainUntil { controls.isShown }
        // One click on the aspect ratio button moves to Best Fit, which is shown in infoText and
        // set on the video view.
        main.findViewById<View>(R.id.btnAspectRatio).performClick()
        runMainUntil { main.findViewById<TextView>(R.id.infoText).isShown }
        assertEquals("Best Fit", main.findViewById<TextView>(R.id.infoText).text.toString())
        assertEquals(VideoView.AspectRatio.AR_BEST_FIT, livePlayer.binding.videoView.aspectRatio)
        // Idling the main looper for 11 s lets the controls' hide delay pass; the controls must
        // then be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertFalse(controls.isShown)
    }

    @Test
    fun aWatchedChannelLeadsTheCatchupGridsLatest() {
        openCategory()
        channelCell("Loop News").performClick()
        assertTrue(playing(101))
        // Back leaves the categories for the side menu (the first Back may only move the focus to the menu pane).
        repeat(2) { if (main.findViewById<View>(R.id.navigationList) == null) main.onBackPressedDispatcher.onBackPressed() }
        main.openSection("Catch-up")
        // Waits for the grid to replace the guide in user_data and for Loop News, the channel just
        // watched, to show in it.
        runMainUntil { shell.childFragmentManager.findFragmentById(R.id.user_data) is GridFragment && "Loop News" in texts() }
        assertTrue(texts().toString(), "Loop News" in texts())
    }

    @Test
    fun aViewerInactiveForHoursIsAskedWhetherStillWatching() {
        watchFullscreen("Loop News", 101)
        // Setting _timedOut directly raises the inactivity prompt without waiting hours.
        livePlayer.viewModel._timedOut.value = true
        runMainUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are you still watching?", shadowOf(prompt).title)
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runMainUntil { !prompt.isShowing }
        assertFalse(prompt.isShowing)
        // Answered: the minute's countdown runs out and the app stays open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70))
        // 70 s is past the minute, and the activity must not be finishing, because the prompt was
        // answered.
        assertFalse(main.isFinishing)
    }

    @Test
    fun theRemotesChannelKeyOnTheGuideChangesThePreviewsChannel() {
        openCategory()
        channelCell("Loop Business").performClick()
        runMainUntil { preview && playing(102) }
        // CHANNEL_DOWN sent to the EPG view switches the preview from 102 to 101.
        main.findViewById<View>(R.id.epgViewer).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN))
        assertTrue(playing(101))
    }

    @Test
    fun theGuideShowsThePortalsProgrammesAfterSignIn() {
        openCategory()
        runMainUntil { "Midday News" in texts() }
        assertTrue(texts().toString(), "Midday News" in texts())
    }

    @Test
    fun theFavouritesScreenListsThePortalsFavouritesByNameAndPlaysAChannelClicked() {
        // The favourites sync follows the playlist sync: wait until the portal's favourites are stored.
        runMainUntil { runBlocking { deps.getCache().favoritesDao().favoritesSince(0) }.isNotEmpty() }
        main.openSection("Favourites")
        val content = { texts(main.findViewById(R.id.user_data)).filter { it.isNotBlank() } }
        // The portal's favourite channel and series (other tests may have added more to the shared portal).
        val favourites = listOf("Loop Sport", "Harbour Police", "Quiet Harbour")
        runMainUntil { content().containsAll(favourites) }
        assertTrue(content().toString(), content().containsAll(favourites))
        // A film and a series show their menus, as on Home
        val screen = shell.childFragmentManager.findFragmentById(R.id.user_data)!!
        channelCell("Quiet Harbour").performClick()
        // Clicking a film opens its menu with Play. Each menu is dismissed before the next click,
        // so entries reads the menu that opens next.
        assertTrue(testing.entries(screen).toString(), "Play" in testing.entries(screen))
        testing.shownDialog<MenuFragment>(screen).dismiss()
        channelCell("Harbour Police").performClick()
        // A series' menu offers Seasons & Episodes instead.
        assertTrue(testing.entries(screen).toString(), "Seasons & Episodes" in testing.entries(screen))
        testing.shownDialog<MenuFragment>(screen).dismiss()
        channelCell("Loop Sport").performClick()
        assertTrue(playing(103))
    }

    @Test
    fun aRadioChannelThatIsReadyGetsTheRadioTab() {
        // Media info is registered for channel 104's url so the radio stream can become ready and
        // play. Category index 2 is Radio, and the tab type must be RADIO once playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("${TestPortal.url}/live/demo/demo/104.ts"), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        openCategory(2)
        channelCell("Loop Radio").performClick()
        runMainUntil { player.isPlaying }
        assertEquals(TabType.RADIO, livePlayer.viewModel.tabType.value)
    }

    @Test
    fun aChannelIsAddedToTheFavouritesAndRemovedAgain() {
        openCategory()
        // Asks the database whether 101 of kind "live" is a favourite. runBlocking is used because
        // the DAO call suspends, and the lambda lets each poll query anew.
        val loopNews = { runBlocking { deps.databaseProvider.get().favoritesDao().isFavorite(101, "live") } }
        programme("Midday News").performLongClick()
        pick("Add to Favourites")
        runMainUntil { loopNews() }
        assertTrue(loopNews())
        // The guide loads its channels again, with their favourite state
        val categories = main.findViewById<ViewGroup>(R.id.navigation).getChildAt(0) as ViewGroup
        // Opening category 1, where Sports Desk shows, and then category 0 again makes the guide
        // reload News with the stored favourite state, so the menu offers Remove Favourite.
        categories.getChildAt(1).performClick()
        programme("Sports Desk")
        categories.getChildAt(0).performClick()
        programme("Midday News").performLongClick()
        pick("Remove Favourite")
        runMainUntil { !loopNews() }
        assertFalse(loopNews())
    }

    @Test
    fun aReminderPopsUpAtTheStartAndItsButtonPlaysTheChannel() {
        openCategory()
        programme("Evening News").performLongClick()
        pick("Set Reminder")
        val alarms = shadowOf(main.getSystemService(AlarmManager::class.java))
        // Setting the reminder must schedule exactly one alarm, because single() throws on none or
        // several; firing it at once stands for the programme's start.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        runMainUntil { main.supportFragmentManager.findFragmentByTag("ReminderDialog") != null }
        // The reminder is an AppCompat AlertDialog held by the DialogFragment tagged
        // ReminderDialog; its positive button names the channel.
        val reminder = (main.supportFragmentManager.findFragmentByTag("ReminderDialog") as DialogFragment).dialog as androidx.appcompat.app.AlertDialog
        val go = reminder.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Go to Loop News", go.text.toString())
        go.performClick()
        assertTrue(playing(101))
    }

    @Test
    fun aCatchupDayPickPlaysTheArchiveAndLiveReturnsToTheProgrammeOnAir() {
        openCategory()
        programme("World Report").performClick()
        pick("Catchup")
        // The day of the clicked programme opens with its programmes
        val days = shownDialog<CatchupDialog>(guide).requireView()
        runMainUntil { texts(days).any { "World Report" in it } }
        // The dialog hands the day's programmes to its list twice (loaded, then loaded again): pick once both have landed.
        val programs = shownDialog<CatchupDialog>(guide).programAdapter
        val first = programs.currentList
        // The new list is detected by identity; the wait lasts up to 2_000 ms.
        runMainUntil(2_000, quiet = true) { programs.currentList !== first }
        days.find(TextView::class.java, texts(days).first { "World Report" in it })!!.performClick()
        runMainUntil { playlist.program?.program?.title == "World Report" }
        assertEquals(101, playlist.channel)
        // Picking an archived programme moves the playlist to it on channel 101 and leaves live
        // mode; the player's uri then becomes a timeshift url ending in /101.ts.
        assertFalse(playlist.isLive)
        runMainUntil { player.item?.uri?.contains("/timeshift/demo/demo/") == true }
        assertTrue(player.item?.uri.toString(), player.item!!.uri.endsWith("/101.ts") && "/timeshift/" in player.item!!.uri)
        // btnLive restores live mode and the programme on air, Midday News.
        main.findViewById<View>(R.id.btnLive).performClick()
        assertTrue(playlist.isLive)
        assertEquals("Midday News", playlist.program?.program?.title)
    }

    @Test
    fun aReportIsSent() {
        openCategory()
        programme("Midday News").performLongClick()
        pick("Report")
        val report = shownDialog<InputDialog>(guide).dialog as AlertDialog
        report.window!!.decorView.find(EditText::class.java)!!.setText("No sound")
        // The positive button sends the text typed into the dialog's EditText.
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test portal keeps the reports it receives; one must carry the message "No sound".
        val sent = { TestPortal.portal.reports.any { it["message"]?.asString == "No sound" } }
        runMainUntil { sent() }
        assertTrue(TestPortal.portal.reports.toString(), sent())
        // The user is told once the portal has answered
        runMainUntil { ShadowToast.showedToast("Reported successfully") }
        assertTrue(ShadowToast.showedToast("Reported successfully"))
    }

    @Test
    fun openWithListsTheServersPlayers() {
        openCategory()
        programme("Midday News").performLongClick()
        pick("Open With")
        // The player names arrive after the menu opens, so the test waits, then checks the exact
        // list and order.
        runMainUntil { "Video Player" in entries(guide) }
        assertEquals(listOf("Video Player", "Media Player"), entries(guide))
    }

    @Test
    fun theGuidesGapsOfferNoRecording() {
        openCategory()
        programme("Midday News").performLongClick()
        // A real programme offers Schedule Recording. The menu is dismissed before the gap
        // labelled No Information is long-clicked, and that gap's menu must not offer it.
        assertTrue("Schedule Recording" in entries(guide))
        shownDialog<MenuFragment>(guide).dismiss()
        programme("No Information").performLongClick()
        assertFalse(entries(guide).toString(), "Schedule Recording" in entries(guide))
    }
}
