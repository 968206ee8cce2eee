package live

import android.app.AlarmManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppDependencies
import app.dialogs.InputDialog
import app.dialogs.MenuFragment
import app.grid.GridFragment
import app.guide.GuideFragment
import app.playlist.MainFragment
import catchup.CatchupDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import dagger.hilt.internal.GeneratedComponentManager
import dev.sajidali.onplayer.core.VideoView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import portal.TestPortal
import testing.runMainUntil

/** Live TV, from the main screen as a signed-in user reaches it, on a TV-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class LiveTest {
    private val deps
        get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppDependencies

    private lateinit var main: MainActivity

    /** Signs in, opens the main screen and waits for the playlist and the guide import that follows it. */
    @Before
    fun openMainScreen() {
        // WorkManager is a process-wide singleton: each test gets its own, bound to this test's application.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        deps.settingsProvider.get().store.entry("portal_url").set(TestPortal.url)
        runBlocking { deps.authRepositoryProvider.get().login("demo", "demo", "") }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runMainUntil { main.findViewById<View>(R.id.progressLayout).visibility != View.VISIBLE && guideImport() == WorkInfo.State.SUCCEEDED }
    }

    private fun guideImport() =
        WorkManager.getInstance(main).getWorkInfosForUniqueWork("forceguide").get().firstOrNull()?.state

    private val shell get() =
        main.supportFragmentManager.findFragmentById(R.id.liveNavHostFragment)!!.childFragmentManager.fragments.first() as MainFragment

    /** Live TV in the side menu, then the category [index] (0 is News). */
    private fun openCategory(index: Int = 0) {
        val menu = main.findViewById<ViewGroup>(R.id.navigationList)
        runMainUntil { menu.childCount > 1 }
        menu.getChildAt(1).performClick()
        val categories = { main.findViewById<ViewGroup>(R.id.navigation).getChildAt(0) as? ViewGroup }
        runMainUntil { main.findViewById<View>(R.id.navigationList) == null && (categories()?.childCount ?: 0) > index }
        categories()!!.getChildAt(index).performClick()
    }

    /** The side menu's entry [title], scrolled to and clicked. */
    private fun openSection(title: String) {
        runMainUntil { (main.findViewById<RecyclerView?>(R.id.navigationList)?.adapter?.itemCount ?: 0) > 0 }
        val menu = main.findViewById<RecyclerView>(R.id.navigationList)
        val entry = { (0 until menu.adapter!!.itemCount).firstNotNullOfOrNull { i ->
            (menu.findViewHolderForAdapterPosition(i)?.itemView as? TextView)?.takeIf { it.text == title } ?: null.also { menu.scrollToPosition(i) }
        } }
        runMainUntil { entry() != null }
        entry()!!.performClick()
    }

    private fun texts(view: View = main.window.decorView): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private val guide get() = shell.childFragmentManager.findFragmentById(R.id.user_data) as GuideFragment

    /** The live player's playlist, which every copy of its view model shares. */
    private val playlist get() = deps.playlistManagerProvider.get().state.value

    private fun <T : View> View.find(type: Class<T>, text: String? = null): T? = when {
        type.isInstance(this) && (text == null || (this as TextView).text.toString() == text) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, text) }
        else -> null
    }

    /** The guide's programme [title], once shown. */
    private fun programme(title: String): TextView {
        runMainUntil { guide.view?.find(TextView::class.java, title) != null }
        return guide.requireView().find(TextView::class.java, title)!!
    }

    /** The open dialog fragment of type [T] in the guide. */
    private inline fun <reified T : DialogFragment> dialog(): T? {
        runMainUntil { guide.childFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true } }
        return guide.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.dialog?.isShowing == true }
    }

    private fun menuList() = dialog<MenuFragment>()!!.dialog!!.window!!.decorView.find(ListView::class.java)!!

    /** The entries of the channel menu that is open. */
    private fun entries() = menuList().adapter.let { list -> (0 until list.count).map { list.getItem(it).toString() } }

    /** Picks [title] in the channel menu that is open. */
    private fun pick(title: String) {
        assertTrue(entries().toString(), title in entries())
        menuList().performItemClick(null, entries().indexOf(title), 0)
    }

    private val player get() = deps.mediaPlayerCore.get()
    private val livePlayer get() = shell.childFragmentManager.findFragmentById(R.id.livePlayer) as LivePlayerFragment
    private val fullscreen get() = livePlayer.requireView().width == main.window.decorView.width
    private val preview get() = livePlayer.requireView().isShown && livePlayer.requireView().width < main.window.decorView.width / 2

    /** The row of the channel [name], as the EPG view or a list lays it out. */
    private fun channelCell(name: String): View {
        runMainUntil { main.window.decorView.find(TextView::class.java, name) != null }
        return main.window.decorView.find(TextView::class.java, name)!!
    }

    private fun playing(id: Int): Boolean {
        runMainUntil { player.item?.uri == "${TestPortal.url}/live/demo/demo/$id.ts" }
        return player.item?.uri == "${TestPortal.url}/live/demo/demo/$id.ts"
    }

    @Test
    fun aChannelPlaysInThePreviewThenFullscreenAndBackReturnsToThePreview() {
        openCategory()
        channelCell("Loop News").performClick()
        assertTrue(playing(101))
        runMainUntil { preview }
        assertTrue(preview)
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
        livePlayer.requireView().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(playing(102))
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
        main.findViewById<View>(R.id.btnAspectRatio).performClick()
        runMainUntil { main.findViewById<TextView>(R.id.infoText).isShown }
        assertEquals("Best Fit", main.findViewById<TextView>(R.id.infoText).text.toString())
        assertEquals(VideoView.AspectRatio.AR_BEST_FIT, livePlayer.binding.videoView.aspectRatio)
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
        openSection("Catch-up")
        runMainUntil { shell.childFragmentManager.findFragmentById(R.id.user_data) is GridFragment && "Loop News" in texts() }
        assertTrue(texts().toString(), "Loop News" in texts())
    }

    @Test
    fun aViewerInactiveForHoursIsAskedWhetherStillWatching() {
        watchFullscreen("Loop News", 101)
        livePlayer.viewModel._timedOut.value = true
        runMainUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are you still watching?", shadowOf(prompt).title)
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runMainUntil { !prompt.isShowing }
        assertFalse(prompt.isShowing)
    }

    @Test
    fun theRemotesChannelKeyOnTheGuideChangesThePreviewsChannel() {
        openCategory()
        channelCell("Loop Business").performClick()
        runMainUntil { preview && playing(102) }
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
        openSection("Favourites")
        val content = { texts(main.findViewById(R.id.user_data)).filter { it.isNotBlank() } }
        runMainUntil { content().isNotEmpty() }
        // The portal's favourite channel and series (other tests may have added more to the shared portal).
        assertTrue(content().toString(), content().containsAll(listOf("Loop Sport", "Harbour Police")))
        channelCell("Loop Sport").performClick()
        assertTrue(playing(103))
    }

    @Test
    fun aChannelIsAddedToTheFavouritesAndRemovedAgain() {
        openCategory()
        val loopNews = { runBlocking { deps.databaseProvider.get().favoritesDao().isFavorite(101, "live") } }
        programme("Midday News").performLongClick()
        pick("Add to Favourites")
        runMainUntil { loopNews() }
        assertTrue(loopNews())
        // The guide loads its channels again, with their favourite state
        val categories = main.findViewById<ViewGroup>(R.id.navigation).getChildAt(0) as ViewGroup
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
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        runMainUntil { main.supportFragmentManager.findFragmentByTag("ReminderDialog") != null }
        val reminder = (main.supportFragmentManager.findFragmentByTag("ReminderDialog") as DialogFragment).dialog as androidx.appcompat.app.AlertDialog
        val go = reminder.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Go to Loop News", go.text.toString())
        go.performClick()
        assertTrue(playing(101))
    }

    @Test
    fun aCatchupDayPickPlaysTheArchive() {
        openCategory()
        programme("World Report").performClick()
        pick("Catchup")
        // The day of the clicked programme opens with its programmes
        val days = dialog<CatchupDialog>()!!.requireView()
        runMainUntil { texts(days).any { "World Report" in it } }
        days.find(TextView::class.java, texts(days).first { "World Report" in it })!!.performClick()
        runMainUntil { playlist.program?.program?.title == "World Report" }
        assertEquals(101, playlist.channel)
        assertFalse(playlist.isLive)
        runMainUntil { player.item?.uri?.contains("/timeshift/demo/demo/") == true }
        assertTrue(player.item?.uri.toString(), player.item!!.uri.endsWith("/101.ts") && "/timeshift/" in player.item!!.uri)
    }

    @Test
    fun aReportIsSent() {
        openCategory()
        programme("Midday News").performLongClick()
        pick("Report")
        val report = dialog<InputDialog>()!!.dialog as AlertDialog
        report.window!!.decorView.find(EditText::class.java)!!.setText("No sound")
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val sent = { TestPortal.portal.reports.any { it["message"]?.asString == "No sound" } }
        runMainUntil { sent() }
        assertTrue(TestPortal.portal.reports.toString(), sent())
        assertTrue(ShadowToast.showedToast("Reported successfully"))
    }

    @Test
    fun openWithListsTheServersPlayers() {
        openCategory()
        programme("Midday News").performLongClick()
        pick("Open With")
        runMainUntil { "Video Player" in entries() }
        assertEquals(listOf("Video Player", "Media Player"), entries())
    }

    @Test
    fun theGuidesGapsOfferNoRecording() {
        openCategory()
        programme("Midday News").performLongClick()
        assertTrue("Schedule Recording" in entries())
        dialog<MenuFragment>()!!.dismiss()
        programme("No Information").performLongClick()
        assertFalse(entries().toString(), "Schedule Recording" in entries())
    }
}
