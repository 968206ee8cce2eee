package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppDependencies
import app.dialogs.MenuFragment
import app.playlist.MainFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import portal.TestPortal

/** The app's component, as the application made it for this test. */
val deps get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppDependencies

/** Signs in as the login form does, opens the main screen and waits for the playlist and the guide import that follows it. */
fun openMainScreen(): MainActivity {
    // WorkManager is a process-wide singleton: each test gets its own, bound to this test's application.
    WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
    deps.settingsProvider.get().store.entry("portal_url").set(TestPortal.url)
    runBlocking { deps.authRepositoryProvider.get().login("demo", "demo", "") }
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val guideImport = { WorkManager.getInstance(main).getWorkInfosForUniqueWork("forceguide").get().firstOrNull()?.state }
    runMainUntil { main.findViewById<View>(R.id.progressLayout).visibility != View.VISIBLE && guideImport() == WorkInfo.State.SUCCEEDED }
    return main
}

/** The main screen made again, as after a configuration change: the new activity. */
fun MainActivity.recreated(): MainActivity {
    recreate()
    shadowOf(Looper.getMainLooper()).idle()
    return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
}

/** The main screen's shell, the nav host's start destination. */
val MainActivity.shell get() =
    supportFragmentManager.findFragmentById(R.id.liveNavHostFragment)!!.childFragmentManager.fragments.first { it is MainFragment } as MainFragment

/** The screen in the shell's pane [id] (the content pane unless told), once it is [T] and shown. */
inline fun <reified T : Fragment> MainActivity.content(id: Int = R.id.user_data): T {
    val pane = { shell.childFragmentManager.findFragmentById(id) }
    runMainUntil { pane() is T && pane()!!.view != null }
    return pane() as T
}

/** The open dialog fragment of type [T] over [host]. */
inline fun <reified T : DialogFragment> shownDialog(host: Fragment): T {
    runMainUntil { host.childFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true } }
    return host.childFragmentManager.fragments.filterIsInstance<T>().last { it.dialog?.isShowing == true }
}

/** The list of the menu open over [host]. */
fun menuList(host: Fragment) = shownDialog<MenuFragment>(host).dialog!!.window!!.decorView.find(ListView::class.java)!!

/** The entries of the menu open over [host]. */
fun entries(host: Fragment) = menuList(host).adapter.let { adapter -> (0 until adapter.count).map { adapter.getItem(it).toString() } }

/** Whether the live channel [id] plays, once it does. */
fun playing(id: Int): Boolean {
    runMainUntil { deps.mediaPlayerCore.get().item?.uri == "${TestPortal.url}/live/demo/demo/$id.ts" }
    return deps.mediaPlayerCore.get().item?.uri == "${TestPortal.url}/live/demo/demo/$id.ts"
}

/** The side menu's entry [title], scrolled to and clicked. */
fun MainActivity.openSection(title: String) {
    runMainUntil { (findViewById<RecyclerView?>(R.id.navigationList)?.adapter?.itemCount ?: 0) > 0 }
    val menu = findViewById<RecyclerView>(R.id.navigationList)
    val entry = { (0 until menu.adapter!!.itemCount).firstNotNullOfOrNull { i ->
        (menu.findViewHolderForAdapterPosition(i)?.itemView as? TextView)?.takeIf { it.text == title } ?: null.also { menu.scrollToPosition(i) }
    } }
    runMainUntil { entry() != null }
    // The screens of the entries focused on the way show before the click, and the focus then rests on the entry.
    val found = entry()!!
    val position = menu.getChildAdapterPosition(found)
    shadowOf(Looper.getMainLooper()).idle()
    found.performClick()
    menu.scrollToPosition(position)
}

/** The side menu's [section] (live TV, movies or series), then its category [index] in the menu's place. */
fun MainActivity.openCategory(section: String, index: Int = 0) {
    openSection(section)
    val categories = { findViewById<ViewGroup>(R.id.navigation).getChildAt(0) as? ViewGroup }
    runMainUntil { findViewById<View>(R.id.navigationList) == null && (categories()?.childCount ?: 0) > index }
    categories()!!.getChildAt(index).performClick()
}

/** The texts shown in [this] view and its children. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The first view of [type] in [this] one, with the text [text] if one is given. */
fun <T : View> View.find(type: Class<T>, text: String? = null): T? = when {
    type.isInstance(this) && (text == null || (this as TextView).text.toString() == text) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, text) }
    else -> null
}
