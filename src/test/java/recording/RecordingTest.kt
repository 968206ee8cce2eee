/*
 * Drives recording end to end through the real main screen under Robolectric. Helpers open the
 * Live TV guide, pick entries in the menu shown over it, and poll the repository's recording list
 * until each step shows up there. A recording is made in four steps: it is scheduled from the
 * guide, the one AlarmManager alarm this leaves is fired, RecordingService is built from the
 * intent that alarm started, and the test waits until the row's status is final. Every lookup
 * reads the observed list in the recordings field, so the main screen must already be open, which
 * the @Before method does.
 */
package recording

import android.app.AlarmManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import app.guide.GuideFragment
import app.recording.RecordingFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.player.local.LocalPlayerFragment
import com.welbera.recording.RecordingRepository
import com.welbera.recording.RecordingService
import com.welbera.recording.db.Recording
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.deps
import testing.content
import testing.entries
import testing.find
import testing.menuList
import testing.openCategory
import testing.openMainScreen
import testing.runMainUntil
import testing.shell
import testing.texts

/** Recordings, from the main screen as a signed-in user reaches them, on a TV-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class RecordingTest {
    private lateinit var main: MainActivity
    /**
     * Lazy so that it is built from main only after signIn has set it; reading the lateinit main
     * any earlier throws UninitializedPropertyAccessException.
     */
    private val repository by lazy { RecordingRepository(main) }
    /**
     * observeForever with an empty observer keeps the LiveData active without a lifecycle owner,
     * so its value gets loaded and stays current; recording() reads that value directly, and it
     * stays null until the first load arrives.
     */
    private val recordings by lazy { repository.all().also { it.observeForever {} } }

    @Before
    fun signIn() {
        main = openMainScreen()
    }

    /** The kept recording of the programme [title]. */
    private fun recording(title: String): Recording? = recordings.value?.find { it.title == title }

    /** The screen the main graph shows in the shell's place, once it is [T] and shown. */
    private inline fun <reified T : Fragment> destination(): T {
        // The graph's destinations live in the nav host's child fragment manager, not in the
        // activity's own manager.
        val host = main.supportFragmentManager.findFragmentById(R.id.liveNavHostFragment)!!.childFragmentManager
        // A fragment of type T is returned only once its view exists, so callers can touch its
        // views at once.
        runMainUntil { host.fragments.any { it is T && it.view != null } }
        return host.fragments.first { it is T } as T
    }

    /** Picks [title] in the menu open over the guide. */
    private fun pick(title: String) {
        val guide = main.content<GuideFragment>()
        // The assertion puts the actual entries into the failure message; without it a missing
        // title would make indexOf return -1 and the click would go to no real row.
        assertTrue(entries(guide).toString(), title in entries(guide))
        // The click is made with a null view, the entry's index as position and 0 as id.
        menuList(guide).performItemClick(null, entries(guide).indexOf(title), 0)
    }

    /** The guide's programme [title] in News, once shown. */
    private fun programme(title: String): TextView {
        val guide = main.content<GuideFragment>()
        // The guide fills its rows asynchronously, so the title is polled for before it is fetched
        // with !!.
        runMainUntil { guide.view?.find(TextView::class.java, title) != null }
        return guide.requireView().find(TextView::class.java, title)!!
    }

    /** Schedules the programme [title] of News from the guide's channel menu (a long click for the one on air). */
    private fun schedule(title: String, onAir: Boolean = false) {
        // The programme lookup below relies on the guide now showing its first category.
        main.openCategory("Live TV", 0)
        // Either click opens the channel menu, which pick() then searches for "Schedule
        // Recording".
        programme(title).let { if (onAir) it.performLongClick() else it.performClick() }
        pick("Schedule Recording")
        // Waits until the new row reaches the repository's list, so that callers reading its
        // status do not get null.
        runMainUntil { recording(title) != null }
    }

    /** Midday News, on air, scheduled and then recorded by the service that its alarm starts; [failing]: from a stream that is not served. */
    private fun recordMiddayNews(failing: Boolean = false): RecordingService {
        // Scheduling the programme on air is what leaves the single alarm that is fired below.
        schedule("Midday News", onAir = true)
        // For a failing run, everything after the stored URL's last '/' is replaced: a URL ending
        // in /102.ts would end in /0.ts, which the test expects not to be served. This must happen
        // before the alarm fires, because the service reads the row after that.
        if (failing) runBlocking { repository.update(recording("Midday News")!!.apply { url = url.replaceAfterLast('/', "0.ts") }) }
        val alarms = shadowOf(main.getSystemService(AlarmManager::class.java))
        runMainUntil { alarms.scheduledAlarms.isNotEmpty() }
        // single() also asserts that exactly one alarm is pending; a second one would make it
        // throw.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // Robolectric only records the service start that the alarm asks for. The test therefore
        // builds the service from that recorded intent itself and runs onStartCommand with flags 0
        // and startId 1.
        val service = Robolectric.buildService(RecordingService::class.java, shadowOf(main.application).nextStartedService).create().startCommand(0, 1).get()
        // Both final statuses end the wait, so a failing stream does not block until the timeout;
        // callers then assert which status it was.
        runMainUntil { recording("Midday News")?.status.let { it == "completed" || it == "canceled" } }
        return service
    }

    /** The row of the recording [title] on the recordings screen, the side menu's entry 10. */
    private fun recordingRow(title: String): TextView {
        // Back leaves the guide's categories for the side menu, whose selected entry shows its screen.
        val menu = { main.findViewById<VerticalGridView>(R.id.navigationList) }
        // The menu is looked up afresh each time, because it is null while the guide's categories
        // are shown. Up to three Back presses are made, each followed by a quiet wait of at most
        // 3,000 ms, and a press is skipped once the menu is back.
        repeat(3) { if (menu() == null) main.onBackPressedDispatcher.onBackPressed().also { runMainUntil(3_000, quiet = true) { menu() != null } } }
        // Selecting the position alone shows the recordings screen; no click is needed.
        menu().selectedPosition = 10
        val list = main.content<RecordingFragment>().binding.recordingList
        // Rows are bound after the screen opens, so the title is polled for.
        runMainUntil { list.find(TextView::class.java, title) != null }
        return list.find(TextView::class.java, title)!!
    }

    @Test
    fun aProgrammeIsScheduledFromTheGuideAndCancelledAgain() {
        schedule("Evening News")
        // A newly scheduled row is stored with the lower-case status "scheduled".
        assertEquals("scheduled", recording("Evening News")?.status)
        // A plain click on the same programme opens the menu again, which now offers to cancel.
        programme("Evening News").performClick()
        pick("Cancel Recording")
        // Cancelling deletes the row rather than changing its status, so the wait is for null.
        runMainUntil { recording("Evening News") == null }
        assertNull(recording("Evening News"))
    }

    @Test
    fun aDueRecordingWritesTheStreamToAFileInTheForegroundAndEndsCompleted() {
        val service = recordMiddayNews()
        assertEquals("completed", recording("Midday News")!!.status)
        // The test expects the written file to hold exactly 18,800 bytes.
        assertEquals(18_800, File(recording("Midday News")!!.path).length())
        // The service ran in the foreground, and its last notification is titled with the
        // programme's name.
        assertEquals("Recording Midday News", shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)
    }

    @Test
    fun theRecordingsScreenListsARecordingWithItsStatusAndAScheduledOneCantBePlayed() {
        schedule("Evening News")
        val row = recordingRow("Evening News")
        // Calling the focus listener directly plays the part of the remote moving focus; the
        // indicator then shows the focused row's status, capitalised.
        row.onFocusChangeListener.onFocusChange(row, true)
        assertEquals("Scheduled", main.content<RecordingFragment>().binding.indicatorRecording.text.toString())
        row.performClick()
        // A scheduled recording has no file yet, so the click only shows a toast.
        assertTrue(ShadowToast.showedToast("Recording can't be played right now"))
    }

    @Test
    fun aCompletedRecordingPlaysInTheLocalPlayer() {
        recordMiddayNews()
        recordingRow("Midday News").performClick()
        destination<LocalPlayerFragment>()
        val path = "file://${recording("Midday News")!!.path}"
        // The player's item is set asynchronously after the local player opens.
        runMainUntil { deps.mediaPlayerCore.get().item?.uri == path }
        assertEquals(path, deps.mediaPlayerCore.get().item?.uri)
    }

    @Test
    fun aRecordingWhoseStreamFailsIsKeptAsCanceledAndTheUserIsTold() {
        recordMiddayNews(failing = true)
        assertEquals("canceled", recording("Midday News")!!.status)
        // The toast can appear after the status has already changed to canceled, so it is polled
        // for separately.
        runMainUntil { ShadowToast.showedToast("Recording failed") }
        assertTrue(ShadowToast.showedToast("Recording failed"))
    }

    @Test
    fun theRecordingPlayerSettingHandsTheFileToItsPlayerApp() {
        recordMiddayNews()
        // The chosen player item is stored under recording_player; the assertions below expect
        // that player's app package to receive the file.
        deps.settingsProvider.get().store.entry("recording_player").set(deps.settingsProvider.get().playerItems.first { it.id == 12 })
        recordingRow("Midday News").performClick()
        val intent = shadowOf(main.application).nextStartedActivity
        assertEquals("org.example.media", intent.`package`)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The intent's data path is built from /files/recordings/ and the file's name, not from
        // the file's absolute path.
        assertEquals("/files/recordings/${File(recording("Midday News")!!.path).name}", intent.data!!.path)
    }
}
