/*
 * Exercises settings and the account through the real main screen under Robolectric: PINs, the
 * VPN, themes, messages, maintenance, push actions and clearing data. Each test starts from the
 * main activity that @Before opens. Helpers select side-menu entries by position, scroll the
 * settings list row by row to find a row by its leading text, pick entries in list dialogs, and
 * type into a dialog's EditTexts in tree order. Results are checked on screen and in the store
 * reached through deps.settingsProvider, and asynchronous effects are awaited with runMainUntil
 * before each assertion.
 */
package settings

import android.app.AlertDialog
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import app.category.CategoryFragment
import app.dialogs.AppInfoDialog
import app.dialogs.AutoPlayChannelDialog
import app.dialogs.InputDialog
import app.dialogs.MessageDialog
import app.extensions.formatTime
import app.guide.GuideFragment
import app.items.NavigationItem
import app.menu.SettingsFragment
import app.playlist.PlaybackMode
import app.playlist.PlaylistManager
import app.removepin.RemovePinDialog
import app.repository.WatchStatusRepository
import app.repository.toggleLockState
import app.repository.updateMovieStatus
import app.settings.speedtest.SpeedTestDialog
import app.themes2.ThemePreviewDialog
import app.themes.ThemeFragment
import app.ui3.VpnConfigFragment
import changepin.ChangePinDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.start.StartActivity
import kotlinx.coroutines.runBlocking
import messages.MessagesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import portal.TestPortal
import setpin.SetPinDialog
import testing.deps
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
import vpn.VpnRuntime
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** Settings and the account, from the main screen's side menu as a signed-in user reaches them, on a TV-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SettingsTest {
    /**
     * Set before each test; one test replaces it with the recreated activity so that later helpers
     * use the new instance.
     */
    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        main = openMainScreen()
    }

    /**
     * These getters go through deps on every access, so each read sees whatever instance deps
     * currently provides.
     */
    private val settings get() = deps.settingsProvider.get()
    /**
     * The raw stored value is read as Any, so assertions can compare it directly with true or
     * false.
     */
    private fun stored(key: String) = settings.store.entry(key).get(Any::class)
    private val player get() = deps.mediaPlayerCore.get()
    /**
     * This is the mutable playlist state; tests read .value, and one test resets it to simulate a
     * fresh start.
     */
    private val playlist get() = deps.playlistManagerProvider.get().state

    /** The side menu's entry [index] (Settings: 9), selected as the remote's Down moves there. */
    private inline fun <reified T : Fragment> openEntry(index: Int): T {
        val menu = main.findViewById<VerticalGridView>(R.id.navigationList)
        // The adapter must hold more than index items before selecting: Settings at 9 needs at
        // least 10.
        runMainUntil { (menu.adapter?.itemCount ?: 0) > index }
        // Selecting the position shows that entry's screen, as moving there with the remote does;
        // content() returns the fragment now shown, typed as T.
        menu.selectedPosition = index
        return main.content()
    }

    private fun openSettings(): SettingsFragment = openEntry(9)

    /** The side menu moved back up from Settings to Live TV, then its first category, News. */
    private fun openNews(): GuideFragment {
        val menu = main.findViewById<VerticalGridView>(R.id.navigationList)
        // The menu moves back to Live TV and waits until row 1 is bound, so the menu has laid out
        // again before openCategory searches it.
        menu.selectedPosition = 0
        runMainUntil { menu.findViewHolderForAdapterPosition(1) != null }
        main.openCategory("Live TV")
        return main.content()
    }

    /** The settings row that starts with [title], scrolled to. */
    private fun SettingsFragment.row(title: String): TextView {
        val list = requireView().findViewById<RecyclerView>(R.id.settingsList)
        // Only rows near the visible window have view holders, so each position is scrolled to and
        // awaited before its text is read.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            runMainUntil { list.findViewHolderForAdapterPosition(position) != null }
            (list.findViewHolderForAdapterPosition(position)!!.itemView as TextView).takeIf { it.text.startsWith(title) }?.let { return it }
        }
        // Thrown as an AssertionError so a missing row counts as a test failure, not as an error.
        throw AssertionError("No row $title")
    }

    /** Clicks the row [title] of the settings screen. */
    private fun SettingsFragment.click(title: String) = row(title).performClick()

    /**
     * A row's text has the form "Title: value", for example "Time Format: 12 Hours", which the
     * tests compare as a whole.
     */
    private fun SettingsFragment.text(title: String) = row(title).text.toString()

    /** Picks [title] in the list dialog open over [host]. */
    private fun pickIn(host: Fragment, title: String) {
        val list = menuList(host)
        // Entries are compared by the adapter items' toString().
        val entries = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertTrue(entries.toString(), title in entries)
        // Asserting first makes a missing title fail with the listed entries instead of clicking
        // position -1.
        list.performItemClick(null, entries.indexOf(title), 0)
    }

    /**
     * Defaults to the positive button, which confirms most of the dialogs here.
     */
    private fun AlertDialog.button(which: Int = DialogInterface.BUTTON_POSITIVE) = getButton(which)

    /** Types [texts] into the edit fields of [dialog] in turn. */
    private fun type(dialog: android.app.Dialog, vararg texts: String) {
        // The view tree is walked depth first, so the fields are collected in layout order.
        // texts[i] goes into the i-th field, which for SetPinDialog means the old PIN, the new PIN
        // and then the confirmation. More texts than fields throws IndexOutOfBoundsException.
        val fields = mutableListOf<EditText>()
        fun collect(view: View) {
            if (view is EditText) fields += view
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(dialog.window!!.decorView)
        texts.forEachIndexed { i, text -> fields[i].setText(text) }
    }

    @Test
    fun eachKindKeepsItsPlayerAndAMissingOneIsOfferedFromItsLink() {
        val screen = openSettings()
        screen.click("Catchup Player")
        // The test's first pick shows a message dialog, and its positive button sends the user to
        // the market link checked below.
        pickIn(screen, "Media Player")
        (shownDialog<MessageDialog>(screen).dialog as AlertDialog).button().performClick()
        runMainUntil { shadowOf(main).peekNextStartedActivity() != null }
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("market://details?id=org.example.media", install.dataString)

        // Registering a launcher activity for the package lets the package manager resolve it, so
        // the second pick below is stored without the dialog.
        val launcher = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.media"; name = "org.example.media.MainActivity" } }
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.example.media"), launcher)
        screen.click("Catchup Player")
        pickIn(screen, "Media Player")
        runMainUntil { screen.text("Catchup Player") == "Catchup Player: Media Player" }
        assertEquals("Catchup Player: Media Player", screen.text("Catchup Player"))
        // Only the catchup player changed; the live row still reads Default and the external
        // player setting stays empty.
        assertEquals("Live Player: Default", screen.text("Live Player"))
        assertEquals("org.example.media", settings.playerSettings.catchupPlayer)
        assertEquals("", settings.playerSettings.externalPlayer)
    }

    @Test
    fun theStatusRowsVpnIconAsksForAConfigThenConnectsAndDisconnects() {
        ShadowVpnService.setPrepareResult(null) // the app is already allowed as the VPN
        val row = main.findViewById<RecyclerView>(R.id.statusList)
        runMainUntil { row.findViewHolderForAdapterPosition(0) != null }
        // A lambda, so the item view is fetched again after each click in case the holder was
        // rebound.
        val vpn = { row.findViewHolderForAdapterPosition(0)!!.itemView }
        vpn().performClick()
        runMainUntil { main.supportFragmentManager.fragments.any { it is VpnConfigFragment && it.view != null } }
        val config = main.supportFragmentManager.fragments.first { it is VpnConfigFragment }.requireView()
        config.findViewById<View>(R.id.server).performClick()
        runMainUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Picks position 1 in the server list; the assertion below expects this to save Amsterdam
        // together with the typed credentials.
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 1, 1)
        config.findViewById<EditText>(R.id.username).setText("vpnuser")
        config.findViewById<EditText>(R.id.password).setText("secret")
        config.findViewById<View>(R.id.save).performClick()
        assertEquals("Amsterdam", settings.serverConfig()?.server?.name)

        // With a saved config, the same icon now starts the connection instead of opening the
        // form.
        vpn().performClick()
        val message = { main.findViewById<TextView>(R.id.progressText).text.toString() }
        val tint = { vpn().findViewById<ImageView>(R.id.icon).imageTintList?.defaultColor }
        // Connected is signalled twice: by the progress message and by the icon tinted green; the
        // test waits for both before asserting.
        runMainUntil { message() == "VPN Connected" && tint() == Color.GREEN }
        assertEquals("VPN Connected", message())
        assertEquals(Color.GREEN, tint())
        vpn().performClick()
        // The third click stops the client, and the icon's tint list is cleared to null rather
        // than set to another colour.
        runMainUntil { !VpnRuntime.client.isRunning && tint() == null }
        assertNull(tint())
    }

    @Test
    fun twelveHoursFormatsTimesWithAmPm() {
        val screen = openSettings()
        screen.click("Time Format")
        pickIn(screen, "12 Hours")
        runMainUntil { screen.text("Time Format") == "Time Format: 12 Hours" }
        assertEquals("Time Format: 12 Hours", screen.text("Time Format"))
        // The stored time format is applied through formatTime, whose output must read like "09:05
        // PM".
        assertTrue(formatTime(System.currentTimeMillis(), settings.appConfig.timeFormat).matches(Regex("\\d\\d:\\d\\d (AM|PM)")))
    }

    @Test
    fun theDecoderIsKeptAndTheGuideShowsTheChosenDays() {
        val screen = openSettings()
        screen.click("Default Decoder")
        pickIn(screen, "Hardware")
        // The row shows the stored value in upper case, HARDWARE, not the label "Hardware" that
        // was picked.
        runMainUntil { screen.text("Default Decoder") == "Default Decoder: HARDWARE" }
        assertEquals("Default Decoder: HARDWARE", screen.text("Default Decoder"))

        screen.click("TV Guide Days")
        val days = shownDialog<picker.PickerDialog>(screen).dialog as AlertDialog
        // The picker's value is set directly; only the positive button then saves it.
        days.window!!.decorView.find(NumberPicker::class.java)!!.value = 3
        days.button().performClick()
        runMainUntil { screen.text("TV Guide Days") == "TV Guide Days: 3" }
        assertEquals("TV Guide Days: 3", screen.text("TV Guide Days"))

        // Loop Business: Markets Open (90 minutes), then no information up to three days ahead, about 47 times as wide (one day: 15).
        val guide = openNews()
        // A lambda so that each call searches the guide's current views.
        val cell = { text: String -> guide.requireView().find(TextView::class.java, text) }
        runMainUntil { cell("Markets Open") != null }
        // Every "No Information" cell is collected, since the guide can hold several gaps, one per
        // channel.
        val gaps = mutableListOf<View>()
        fun collect(view: View) {
            if (view is TextView && view.text == "No Information") gaps += view
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(guide.requireView())
        // The widest gap is divided by the width of the 90-minute programme, both taken from
        // layoutParams. The threshold of 40 passes at the about 47 expected for three days and
        // fails at the about 15 for one day.
        val ratio = gaps.maxOf { it.layoutParams.width }.toFloat() / cell("Markets Open")!!.layoutParams.width
        assertTrue("$ratio", ratio > 40)
    }

    @Test
    fun autoStartOpensTheAppAtBoot() {
        // The overlay permission is granted before enabling, and the test expects enabling to
        // succeed with it in place.
        ShadowSettings.setCanDrawOverlays(true)
        val screen = openSettings()
        screen.click("Auto Start")
        pickIn(screen, "Enable")
        assertTrue(ShadowToast.showedToast("Auto Start Enabled"))
        assertEquals("Auto Start: Enabled", screen.text("Auto Start"))
        val app = RuntimeEnvironment.getApplication()
        // The broadcast is aimed at the app's own package, and idling the main looper delivers it
        // to the receiver, which is expected to start StartActivity.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StartActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun theLastChannelPlaysAtTheNextStartWithTheSwitchesKeptApart() {
        val screen = openSettings()
        screen.click("Auto Play Last Channel")
        val dialog = shownDialog<AutoPlayChannelDialog>(screen)
        // Only the autoPlay and fullScreen switches are clicked; the locked-channel key is
        // expected to stay false, which shows that each switch writes its own key.
        dialog.requireView().findViewById<View>(R.id.autoPlay).performClick()
        dialog.requireView().findViewById<View>(R.id.fullScreen).performClick()
        assertEquals(true, stored("auto_play_last_channel"))
        assertEquals(true, stored("go_to_full_screen"))
        assertEquals(false, stored("auto_play_locked_channel"))
        assertEquals("Auto Play Last Channel: Enabled", screen.text("Auto Play Last Channel"))
        dialog.dismiss()

        val guide = openNews()
        runMainUntil { guide.view?.find(TextView::class.java, "Loop Business") != null }
        guide.requireView().find(TextView::class.java, "Loop Business")!!.performClick()
        // Waits both for channel 102 to play and for the last channel to be stored, because the
        // restart below reads the stored one.
        runMainUntil { playlist.value.channel == 102 && stored("last_channel_played") != null }

        // The app starts again: nothing plays until the main screen opens.
        playlist.value = PlaylistManager.State.EMPTY
        // setup() takes the new MainActivity through create, start and resume. Because the
        // playlist state was emptied just before, channel 102 can only come from the stored last
        // channel.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runMainUntil { playlist.value.channel == 102 }
        assertEquals(102, playlist.value.channel)
        runMainUntil { player.item?.uri == "${TestPortal.url}/live/demo/demo/102.ts" }
        assertEquals("${TestPortal.url}/live/demo/demo/102.ts", player.item?.uri)
        // The full-screen switch is checked on the new activity's shared view model, not the old
        // one's.
        assertEquals(PlaybackMode.FULLSCREEN, next.shell.sharedViewModel.playerMode.value)
    }

    @Test
    fun theAutoPlayDialogMadeAgainWithTheScreenIsClosed() {
        openSettings().click("Auto Play Last Channel")
        // A second openSettings() returns the fragment already shown; the dialog must be showing
        // before the activity is recreated.
        shownDialog<AutoPlayChannelDialog>(openSettings())
        // recreated() returns a new instance, so main is reassigned, and content() below reads the
        // new activity's fragment.
        main = main.recreated()
        // Passes once the recreated settings screen holds no AutoPlayChannelDialog.
        runMainUntil { main.content<SettingsFragment>().childFragmentManager.fragments.none { it is AutoPlayChannelDialog } }
    }

    @Test
    fun aLastChannelOfALockedCategoryAutoPlaysOnlyWhenLockedChannelsMay() {
        val live = main.shell.sharedViewModel
        runBlocking {
            // Toggling category 1 from its unlocked state locks it.
            deps.categoryRepositoryProvider.get().toggleLockState(deps.getCache().categoryDao().categories("live").first { it.id == 1 })
        }
        // The stored value is the cached channel 101 itself, fetched from the channel DAO.
        settings.store.entry("last_channel_played").set(runBlocking { deps.getCache().channelDao().channelWithId(101) })
        settings.store.entry("auto_play_last_channel").set(true)
        // The returned value is waited on until it completes, so the assertion below is made only
        // after the refusal has run; the channel then stays -1.
        val refused = live.playLastChannel()
        runMainUntil { refused.isCompleted }
        assertEquals(-1, playlist.value.channel)
        settings.store.entry("auto_play_locked_channel").set(true)
        // After locked channels are allowed, the same call plays channel 101.
        live.playLastChannel()
        runMainUntil { playlist.value.channel == 101 }
        assertEquals(101, playlist.value.channel)
    }

    @Test
    fun theParentalPinIsSetChangedAndRemoved() {
        val screen = openSettings()
        screen.click("Parental Lock")
        // With no PIN set, clicking Parental Lock opens a dialog with a single field that sets the
        // first PIN.
        val set = shownDialog<ChangePinDialog>(screen).dialog as AlertDialog
        type(set, "1234")
        set.button().performClick()
        runMainUntil { screen.text("Parental Lock") == "Parental Lock: On" }
        assertEquals("1234", settings.pin)

        screen.click("Change PIN")
        val change = shownDialog<SetPinDialog>(screen).dialog as AlertDialog
        // Old PIN, new PIN, then the new PIN again.
        type(change, "1234", "5678", "5678")
        change.button().performClick()
        assertTrue(ShadowToast.showedToast("PIN updated"))
        assertEquals("5678", settings.pin)

        screen.click("Parental Lock")
        // Once a PIN exists, the same row opens the remove dialog, which asks for the current PIN.
        val remove = shownDialog<RemovePinDialog>(screen).requireView()
        remove.findViewById<EditText>(R.id.pinInput).setText("5678")
        remove.findViewById<View>(R.id.btnConfirm).performClick()
        runMainUntil { screen.text("Parental Lock") == "Parental Lock: Off" }
        // Removing the PIN stores an empty string rather than null.
        assertEquals("", settings.pin)
    }

    @Test
    fun changingThePinNeedsTheOldOneAndTheNewOneTwice() {
        // The PIN is set directly in the store, skipping the dialogs.
        settings.pin = "1234"
        val screen = openSettings()
        screen.click("Change PIN")
        val change = shownDialog<SetPinDialog>(screen).dialog as AlertDialog
        // A wrong old PIN is refused with a toast.
        type(change, "9999", "5678", "5678")
        change.button().performClick()
        assertTrue(ShadowToast.showedToast("Invalid Old PIN"))
        // Retyping into the same fields overwrites them; this time only the confirmation differs
        // from the new PIN.
        type(change, "1234", "5678", "5679")
        change.button().performClick()
        assertTrue(ShadowToast.showedToast("PIN doesn't match"))
        // The dialog stays open after a refusal, and the stored PIN is unchanged by either
        // attempt.
        assertTrue(change.isShowing)
        assertEquals("1234", settings.pin)
    }

    @Test
    fun aLockedCategoryOpensOnlyWithThePin() {
        settings.pin = "1234"
        val screen = openSettings()
        screen.click("Lock Live Categories")
        val categories = shownDialog<CategoryFragment>(screen)
        val list = categories.binding.list
        runMainUntil { list.findViewHolderForAdapterPosition(0) != null }
        // Clicking the first row locks it; the wait checks that category 1 is locked in the cache.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        runMainUntil { runBlocking { deps.getCache().categoryDao().isLocked(1) } }
        categories.dismiss()

        val guide = openNews()
        // The PIN prompt belongs to the navigation fragment inside the shell, not to the guide.
        val pages = main.shell.childFragmentManager.findFragmentById(R.id.navigation)!!
        val ask = shownDialog<InputDialog>(pages).dialog as AlertDialog
        type(ask, "0000")
        ask.button().performClick()
        runMainUntil { ShadowToast.showedToast("Please enter valid PIN") }
        assertTrue(ShadowToast.showedToast("Please enter valid PIN"))
        // After a wrong PIN the category's channels stay hidden.
        assertNull(guide.view?.find(TextView::class.java, "Loop News"))

        (pages.requireView() as android.view.ViewGroup).getChildAt(0).performClick()
        // Clicking the navigation's first child asks for the PIN again.
        val again = shownDialog<InputDialog>(pages).dialog as AlertDialog
        type(again, "1234")
        again.button().performClick()
        runMainUntil { guide.view?.find(TextView::class.java, "Loop News") != null }
        assertNotNull(guide.view?.find(TextView::class.java, "Loop News"))
    }

    @Test
    fun theSpeedTestMeasuresPingDownloadAndUpload() {
        val screen = openSettings()
        screen.click("Speed Test")
        val test = shownDialog<SpeedTestDialog>(screen).requireView()
        val text = { id: Int -> test.findViewById<TextView>(id).text.toString() }
        // Upload is measured last, so its text ending in "Mb/s" marks the end of the test; the
        // wait can take up to 30,000 ms.
        runMainUntil(30_000) { text(R.id.uploadText).endsWith("Mb/s") }
        assertTrue(text(R.id.pingText), text(R.id.pingText).matches(Regex("Ping Time\\n[0-9.]+ ms")))
        listOf(R.id.downloadText, R.id.uploadText).map(text).forEach {
            // Download and upload must each end in " Mb/s" and must not be exactly 0.0.
            assertTrue(it, it.endsWith(" Mb/s") && !it.endsWith("\n0.0 Mb/s"))
        }
    }

    @Test
    fun aThemeIsPreviewedFromThePortalsFilesAndSelectingItIsStored() {
        val themes = openEntry<ThemeFragment>(11)
        val grid = themes.getRecyclerView()
        runMainUntil { grid.findViewHolderForAdapterPosition(1) != null }
        // Theme 1 is expected to be active before anything is chosen.
        assertEquals(1, themes.viewModel.themeChange.value?.themeId)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val preview = shownDialog<ThemePreviewDialog>(themes)
        runMainUntil { preview.view?.findViewById<TextView>(R.id.title)?.text == "Light" }
        // The preview is expected to have saved the theme's image under filesDir/themes/light.
        assertTrue(File(main.filesDir, "themes/light/home.png").exists())
        preview.requireView().findViewById<View>(R.id.select).performClick()
        // Selecting the theme starts StartActivity.
        assertEquals(StartActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        // The Reset Theme row then shows the selected theme's name.
        assertEquals("Reset Theme: Light", openSettings().text("Reset Theme"))
    }

    @Test
    fun theMessagesScreenOpensAMessage() {
        val messages = openEntry<MessagesFragment>(12)
        val list = messages.requireView() as RecyclerView
        runMainUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The dialog is expected to contain only the message text.
        assertEquals(listOf("Your subscription is active."), shownDialog<MessageDialog>(messages).dialog!!.window!!.decorView.texts())
    }

    @Test
    fun duringMaintenanceTheStartShowsTheMessageAndTheTimeLeft() {
        // The JSON served by the shared portal is changed in place, and finally turns maintenance
        // off again. The portal is one lazy object used by every test, so leaving it enabled would
        // affect later tests.
        val block = TestPortal.portal.config.getAsJsonObject("maintenance")
        block.addProperty("status", "enabled")
        // 7,200,000 ms is two hours ahead in local time. A moment later the countdown reads 1:59,
        // so the wait checks only that prefix.
        block.addProperty("end_date", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() + 7_200_000)))
        block.addProperty("message", "Back soon")
        try {
            val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            runMainUntil { start.findViewById<TextView>(R.id.countdownText)?.text?.startsWith("Ends in 1:59") == true }
            assertEquals("Back soon", start.findViewById<TextView>(R.id.messageText).text.toString())
        } finally {
            block.addProperty("status", "disabled")
        }
    }

    @Test
    fun theFirstBackAsksBeforeExitAndLogoutReturnsToTheLoginForm() {
        // The first Back press shows the exit question instead of finishing the activity.
        main.onBackPressedDispatcher.onBackPressed()
        val exit = shownDialog<MessageDialog>(main.shell)
        assertEquals(listOf("Exit", "Do you want to exit the app?", "No", "Yes"), exit.dialog!!.window!!.decorView.texts())
        exit.dismiss()
        // Posting this navigation item is expected to finish the activity, start StartActivity and
        // clear the stored user, as the assertions below require.
        main.shell.mainViewModel().notificationLiveData.value = NavigationItem(2)
        runMainUntil { main.isFinishing }
        assertEquals(StartActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        assertNull(settings.user)
    }

    @Test
    fun thePackageTopicsCommandsGoTheUserTopicsWayAndForceAGuideUpdate() {
        // first() requires the unique work "forceguide" to be enqueued already; a new id later
        // shows that the work was enqueued again.
        val guideWorkId = { WorkManager.getInstance(main).getWorkInfosForUniqueWork("forceguide").get().first().id }
        val before = guideWorkId()
        // A push carrying an epg_url is expected to force a guide update.
        main.pushCallback.onAction(mapOf("epg_url" to "${TestPortal.url}/xmltv.php?username=demo&password=demo"))
        runMainUntil { guideWorkId() != before }
        main.pushCallback.onAction(mapOf("message" to "Hello"))
        runMainUntil { ShadowToast.showedToast("You have received a new message") }
        // The id is passed as the Double 4.0, and the test expects it to switch playback to full
        // screen.
        main.pushCallback.onAction(mapOf("id" to 4.0))
        runMainUntil { main.shell.sharedViewModel.playerMode.value == PlaybackMode.FULLSCREEN }
        assertEquals(PlaybackMode.FULLSCREEN, main.shell.sharedViewModel.playerMode.value)
    }

    @Test
    fun clearDataEmptiesTheDatabaseThenLoadsThePlaylistAgain() {
        val db = deps.getCache()
        // A watch position of 60,000 ms is stored for 30111, so the test can see the clear remove
        // it.
        runBlocking { WatchStatusRepository(db.watchStatusDao(), db.watchHistoryDao()).updateMovieStatus(30111, 60_000L, "watching") }
        val app = RuntimeEnvironment.getApplication()
        // Empty storage stats are registered for the app's package for the App Info dialog to
        // read.
        shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .addStorageStats(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle(), StorageStats())
        val screen = openSettings()
        screen.click("App Info")
        shownDialog<AppInfoDialog>(screen).requireView().findViewById<View>(R.id.actionButton).performClick()
        // The position must be gone and channels must be present again, both in one check, so an
        // emptied database that has not reloaded does not pass.
        val cleared = { runBlocking { db.watchStatusDao().getSeriesPosition(30111) == null && db.channelDao().allChannelIds().isNotEmpty() } }
        runMainUntil { cleared() }
        assertTrue(cleared())
    }
}
