package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.di.AppDependencies
import com.welbera.androidiptv.R
import com.welbera.androidiptv.start.StartActivity
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import portal.TestPortal
import testing.runMainUntil

/**
 * The start command (README): the stand-in portal and the launcher activity, as a user starts them.
 * It prints the texts of each screen it reaches and writes a PNG of each to target/screens; given
 * `-Dstart.account=user/password` it signs in on the login screen and goes on to the main activity.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTour {
    private var screens = 0

    @Test
    fun tour() {
        val deps = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppDependencies
        deps.settingsProvider.get().store.entry("portal_url").set(TestPortal.url)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var shown: Int? = null
        runMainUntil { destination(start).let { it != shown && it != R.id.splashFragment }.also { shown = destination(start) } && false }
        show(start)
        val account = System.getProperty("start.account")?.split("/") ?: return
        val root = start.window.decorView
        root.findViewById<EditText>(R.id.usernameEt).setText(account[0])
        root.findViewById<EditText>(R.id.passwordEt).setText(account.getOrElse(1) { "" })
        root.findViewById<View>(R.id.submitBtn).performClick()
        runMainUntil { shadowOf(start).nextStartedActivity?.let { next -> show(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()) } != null }
    }

    private fun destination(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.startNavHostFragment) as NavHostFragment)
            .navController.currentDestination?.id

    private fun show(activity: Activity) {
        runMainUntil { false.also { } }
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        val name = "${++screens}-${activity.javaClass.simpleName}"
        println("== $name: ${texts.joinToString(" | ")}")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
