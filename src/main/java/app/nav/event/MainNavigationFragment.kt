package app.nav.event

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.Fragment
import app.guide.GuideFragment
import app.menu.MenuItem
import app.menu.SettingsFragment
import app.movies.MoviesFragment
import app.nav.adapter.NavigationAdapter
import app.series.SeriesFragment
import app.ui.screens.SearchFragment
import apps.AppsFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.main.home.HomeFragment
import sports.ui.SportsFragment

/** The main screen's side menu: the entry picked or focused shows its screen in the content pane. */
class MainNavigationFragment : NavigationFragment() {
    override val adapter = NavigationAdapter()
    override val state = NavigationState()

    private val screens: List<Pair<String, Class<out Fragment>>> = listOf(
        "Home" to HomeFragment::class.java,
        "Live TV" to GuideFragment::class.java,
        "Movies" to MoviesFragment::class.java,
        "Series" to SeriesFragment::class.java,
        "Sports" to SportsFragment::class.java,
        "Apps" to AppsFragment::class.java,
        "Search" to SearchFragment::class.java,
        "Settings" to SettingsFragment::class.java,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        state.updates.value = screens.mapIndexed { index, (title, _) -> MenuItem(index, title) }
    }

    override fun onItemSelected(index: Int) = onItemClicked(index)

    /** Shows the entry's screen, unless it is already shown. */
    override fun onItemClicked(index: Int) {
        val screen = screens.getOrNull(index)?.second ?: return
        if (parentFragmentManager.findFragmentById(R.id.user_data)?.javaClass == screen) return
        parentFragmentManager.commit { replace(R.id.user_data, screen, null) }
    }
}
