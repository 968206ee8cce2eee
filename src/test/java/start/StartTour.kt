/*
 * Walks the launcher activity and then the activity it starts, on a TV-sized landscape
 * configuration with native graphics. Each screen's visible texts are printed and a PNG of it is
 * saved under target/screens. A listener on the start nav controller snapshots every destination
 * change. If the start.account system property is set, its two parts are typed into the login
 * form. The started intent is built into a real activity, then each of the first ten side-menu
 * rows is clicked in turn: a section with categories opens its first category and presses Back
 * until the menu list returns.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.di.AppDependencies
import com.welbera.androidiptv.R
import com.welbera.androidiptv.start.StartActivity
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import portal.TestPortal
import testing.runMainUntil

/**
 * The start command (README): the launcher activity against the stand-in portal. It prints the
 * texts of each screen it reaches and writes a PNG of each to target/screens; given
 * `-Dstart.account=user/password` it signs in and goes on to the main activity.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class StartTour {
    /**
     * Prefix of each PNG name, so the files sort in the order the snapshots ran; it is incremented
     * inside the posted snapshot, so the numbering follows when the posts run, not when show was
     * called.
     */
    private var screens = 0

    @Test
    fun tour() {
        // Reads the app component straight from the Hilt application, the same cast the deps
        // helper uses.
        val deps = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppDependencies
        deps.settingsProvider.get().store.entry("portal_url").set(TestPortal.url)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val navController = (start.supportFragmentManager.findFragmentById(R.id.startNavHostFragment) as NavHostFragment).navController
        // Names each snapshot by the destination's label, falling back to its resource entry name
        // when the label is null.
        navController.addOnDestinationChangedListener { _, destination, _ -> show(start, destination.label ?: start.resources.getResourceEntryName(destination.id)) }
        // Stops at either outcome: the login screen, or an activity started directly when a stored
        // sign-in skips the login screen.
        runMainUntil { navController.currentDestination?.id == R.id.loginFragment || shadowOf(start).peekNextStartedActivity() != null }
        // Splits user/password on the slash, and the destructuring takes the first two parts as
        // username and password.
        System.getProperty("start.account")?.split("/")?.let { (username, password) ->
            start.findViewById<EditText>(R.id.usernameEt).setText(username)
            start.findViewById<EditText>(R.id.passwordEt).setText(password)
            start.findViewById<View>(R.id.submitBtn).performClick()
            runMainUntil { shadowOf(start).peekNextStartedActivity() != null }
        }
        // With no started activity, for instance no account given and none stored, the tour ends
        // at the login screen.
        val next = shadowOf(start).nextStartedActivity ?: return
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Two seconds of looper time let the new activity lay out before its snapshot is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        show(main, main.javaClass.simpleName)
        // Runs the posted snapshot before the menu walk starts.
        shadowOf(Looper.getMainLooper()).idle()
        // Each section of the side menu, in turn, once the playlist is loaded; one with categories shows its first category, then Back.
        runMainUntil { main.findViewById<View>(R.id.progressLayout)?.visibility != View.VISIBLE }
        // Ten positions cap the walk. Positions past the adapter's end get no view holder and fall
        // to the continue below.
        for (position in 0 until 10) {
            val menu = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.navigationList) ?: return
            // RecyclerView binds only rows on screen, so an off-screen position is scrolled to
            // before its holder is looked up.
            if (menu.findViewHolderForAdapterPosition(position) == null) menu.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val row = menu.findViewHolderForAdapterPosition(position)?.itemView as? TextView ?: continue
            row.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The menu list gone from the layout means the section replaced it with its
            // categories; sections that keep the list are snapped as they are.
            if (main.findViewById<View>(R.id.navigationList) == null) {
                val categories = main.findViewById<ViewGroup>(R.id.navigation).getChildAt(0) as ViewGroup
                runMainUntil { categories.childCount > 0 }
                categories.getChildAt(0)?.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                show(main, "MainActivity-${row.text}")
                shadowOf(Looper.getMainLooper()).idle()
                // Presses Back one second apart, as often as it takes for the menu list to return,
                // so the next iteration can find it.
                while (main.findViewById<View>(R.id.navigationList) == null) {
                    (main as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                }
            } else {
                show(main, "MainActivity-${row.text}")
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    /**
     * Posts the capture to the decor view so it runs after pending main-thread work; the caller's
     * idle then runs it.
     */
    private fun show(activity: Activity, name: CharSequence) {
        val root = activity.window.decorView
        root.post {
            val texts = mutableListOf<String>()
            fun collect(view: View) {
                // Hidden views and everything below them are skipped, so only texts actually on
                // screen are printed.
                if (view.visibility != View.VISIBLE) return
                if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
                if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
            }
            collect(root)
            // mkdirs creates target/screens on first use; the label goes into the file name
            // unchanged.
            val file = File("target/screens/${++screens}-$name.png").apply { parentFile.mkdirs() }
            println("== $file: ${texts.joinToString(" | ")}")
            // coerceAtLeast(1) keeps createBitmap from getting a zero size when the decor view has
            // not been laid out yet.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so the quality of 100 has no effect; use closes the stream after
            // writing.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
