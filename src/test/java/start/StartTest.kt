/*
 * Drives the launcher activity through Robolectric as a user would, reading the start nav host's
 * current destination to tell which screen shows. Each test stores TestPortal.url in the settings
 * first. Sign-in fills the login form and clicks submit. Success shows up as a queued MainActivity
 * intent, which two tests build into a real MainActivity to check the side menu, the movie
 * categories, Back and a pushed navigation item. Failures are read from the latest shadowed alert
 * dialog or from the username field's error. Every wait goes through runMainUntil, which advances
 * the main looper until a condition holds.
 */
package start

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.movies.MoviesFragment
import app.items.NavigationItem
import androidx.navigation.fragment.findNavController
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.repository.xLogin
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.start.StartActivity
import java.time.Duration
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
import org.robolectric.shadows.ShadowAlertDialog
import portal.TestPortal
import testing.content
import testing.deps
import testing.runMainUntil
import testing.shell

/** The way in, from the launcher activity, as a user goes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Runs before each test, so every launch finds TestPortal.url under portal_url in the settings
     * store.
     */
    @Before
    fun usePortal() = deps.settingsProvider.get().store.entry("portal_url").set(TestPortal.url)

    private fun launch() = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    /**
     * Current destination id of the start nav host, or null before the graph has one; tests
     * compare it with R.id.loginFragment.
     */
    private fun StartActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.startNavHostFragment) as NavHostFragment).navController.currentDestination?.id

    /**
     * Peeks rather than consumes the next started intent. It can then be polled again and again,
     * and the intent stays queued for nextStartedActivity to build MainActivity from.
     */
    private fun StartActivity.opensMain() =
        shadowOf(this).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name

    private fun StartActivity.signIn(username: String, password: String) {
        // Waits for the login screen first, because the form's fields exist only once that
        // fragment is shown.
        runMainUntil { screen() == R.id.loginFragment }
        findViewById<EditText>(R.id.usernameEt).setText(username)
        findViewById<EditText>(R.id.passwordEt).setText(password)
        findViewById<View>(R.id.submitBtn).performClick()
    }

    private fun errorDialog(): AlertDialog? {
        // Polls until the latest dialog is showing. The takeIf then returns null for a dialog that
        // has already been dismissed, so a stale dialog is never returned as the current one.
        runMainUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
    }

    @Test
    fun aFreshInstallReachesTheLoginScreen() {
        // A fresh install has no stored account, so the start graph is expected to settle on the
        // login fragment.
        val start = launch()
        runMainUntil { start.screen() == R.id.loginFragment }
        assertEquals(R.id.loginFragment, start.screen())
    }

    @Test
    fun aGoodAccountGoesOnToTheMainActivity() {
        val start = launch()
        start.signIn("demo", "demo")
        runMainUntil { start.opensMain() }
        assertTrue(start.opensMain())
        // nextStartedActivity consumes the queued intent, so MainActivity is built from exactly
        // the intent StartActivity sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        assertEquals("demo", main.settings.user?.username)
        // The main screen: the side menu lists the sections; picking movies shows them beside their categories.
        val menu = main.findViewById<ViewGroup>(R.id.navigationList)
        // More than two rows are needed, because the row at index 2 is clicked below as the movies
        // section.
        runMainUntil { menu.childCount > 2 }
        assertEquals("Home", (menu.getChildAt(0) as TextView).text)
        // The click waits until the progress layout is no longer visible.
        runMainUntil { main.findViewById<View>(R.id.progressLayout).visibility != View.VISIBLE }
        menu.getChildAt(2).performClick()
        main.content<MoviesFragment>()
        // The movie categories stand in the menu's place, once the playlist is loaded.
        val categories = main.findViewById<ViewGroup>(R.id.navigation).getChildAt(0) as ViewGroup
        runMainUntil { categories.childCount > 0 }
        assertEquals("Action", (categories.getChildAt(0) as TextView).text)
        // Back is the main screen's: it first closes an open menu.
        val shell = main.shell
        // Opens the menu through the view model, so Back has an open menu to close; the assertion
        // shows Back closed it rather than leaving the screen.
        shell.viewModel.menuVisible.value = true
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(false, shell.viewModel.menuVisible.value)
    }

    @Test
    fun aPushedCommandOpensTheSettingsFromTheMainScreen() {
        // Signs in through the repository directly, so MainActivity can be built on its own with
        // an account already stored.
        runBlocking { deps.authRepositoryProvider.get().xLogin(TestPortal.url, "demo", "demo") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runMainUntil { main.findViewById<ViewGroup?>(R.id.navigationList) != null }
        val shell = main.shell
        // Sets the notification LiveData as a pushed command would; NavigationItem(3) is expected
        // to lead the shell to settingsFragment.
        shell.viewModel.notificationLiveData.value = NavigationItem(3)
        runMainUntil { shell.findNavController().currentDestination?.id == R.id.settingsFragment }
        assertEquals(R.id.settingsFragment, shell.findNavController().currentDestination?.id)
    }

    @Test
    fun aBlankUsernameIsRefusedWithItsMessageAndNoRequest() {
        val start = launch()
        start.signIn("  ", "demo")
        // A fixed two seconds of idling rather than a condition, because the test checks that
        // nothing happens: no dialog and no navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(start.getString(R.string.invalid_username), start.findViewById<EditText>(R.id.usernameEt).error?.toString())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(R.id.loginFragment, start.screen())
    }

    @Test
    fun aWrongPasswordAndAnExpiredAccountEachShowTheirErrorDialog() {
        val start = launch()
        start.signIn("demo", "wrong")
        val wrongPassword = errorDialog()!!
        assertEquals("Invalid Login", shadowOf(wrongPassword).title)
        // Dismissed so that errorDialog, which waits for a showing dialog, next returns only the
        // expired-account one.
        wrongPassword.dismiss()
        start.signIn("expired", "expired")
        assertEquals("Account Expired", shadowOf(errorDialog()!!).title)
        assertTrue(!start.opensMain())
    }

    @Test
    fun storedCredentialsSkipTheLoginScreen() {
        runBlocking { deps.authRepositoryProvider.get().xLogin(TestPortal.url, "demo", "demo") }
        val start = launch()
        val shown = mutableListOf<Int?>()
        // Records the destination at every poll, so a login screen seen at any poll before
        // MainActivity starts fails the check below.
        runMainUntil { shown += start.screen(); start.opensMain() }
        assertTrue(start.opensMain())
        assertTrue(R.id.loginFragment !in shown)
    }
}
