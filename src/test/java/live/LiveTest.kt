package live

import android.app.AlarmManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppDependencies
import app.dialogs.InputDialog
import app.dialogs.MenuFragment
import app.guide.GuideFragment
import app.playlist.MainFragment
import catchup.CatchupDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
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

    private val guide get() = shell.childFragmentManager.findFragmentById(R.id.user_data) as GuideFragment

    /** The live player's playlist, which every copy of its view model shares. */
    private val playing get() = deps.playlistManagerProvider.get().state.value

    /** Live TV in the side menu, then the category [index] (0 is News). */
    private fun openCategory(index: Int = 0) {
        val menu = main.findViewById<ViewGroup>(R.id.navigationList)
        runMainUntil { menu.childCount > 1 }
        menu.getChildAt(1).performClick()
        val categories = { main.findViewById<ViewGroup>(R.id.navigation).getChildAt(0) as? ViewGroup }
        runMainUntil { main.findViewById<View>(R.id.navigationList) == null && (categories()?.childCount ?: 0) > index }
        categories()!!.getChildAt(index).performClick()
    }

    private fun texts(view: View = main.window.decorView): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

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

    @Test
    fun theGuideShowsThePortalsProgrammesAfterSignIn() {
        openCategory()
        runMainUntil { "Midday News" in texts() }
        assertTrue(texts().toString(), "Midday News" in texts())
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
        runMainUntil { playing.channel == 101 }
        assertEquals(101, playing.channel)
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
        runMainUntil { playing.program?.program?.title == "World Report" }
        assertEquals(101, playing.channel)
        assertEquals("World Report", playing.program?.program?.title)
        assertFalse(playing.isLive)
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
