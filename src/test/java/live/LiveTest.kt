package live

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppDependencies
import app.playlist.MainFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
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

    private fun texts(view: View = main.window.decorView): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theGuideShowsThePortalsProgrammesAfterSignIn() {
        openCategory()
        runMainUntil { "Midday News" in texts() }
        assertTrue(texts().toString(), "Midday News" in texts())
    }

    @Test
    fun theFavouritesScreenListsThePortalsFavouritesByName() {
        // The favourites sync follows the playlist sync: wait until the portal's favourites are stored.
        runMainUntil { runBlocking { deps.getCache().favoritesDao().favoritesSince(0) }.isNotEmpty() }
        val menu = main.findViewById<RecyclerView>(R.id.navigationList)
        runMainUntil { (menu.adapter?.itemCount ?: 0) > 4 }
        menu.scrollToPosition(4)
        runMainUntil { menu.findViewHolderForAdapterPosition(4) != null }
        (menu.findViewHolderForAdapterPosition(4)!!.itemView as TextView).also { assertEquals("Favourites", it.text) }.performClick()
        val content = { texts(main.findViewById(R.id.user_data)).filter { it.isNotBlank() } }
        runMainUntil { content().isNotEmpty() }
        // The portal's favourite channel and series (other tests may have added more to the shared portal).
        assertTrue(content().toString(), content().containsAll(listOf("Loop Sport", "Harbour Police")))
    }
}
