package app.nav.event

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import app.base.BaseFragment
import app.channels2.FavoritesFragment
import app.grid.GridFragment
import app.guide.GuideFragment
import app.menu2.MenuFragment
import app.menu.MenuItem
import app.menu.SettingsFragment
import app.movies.MoviesFragment
import app.nav.adapter.NavigationAdapter
import app.recording.RecordingFragment
import app.sports.AutoSportsFragment
import app.series.SeriesFragment
import app.themes.ThemeFragment
import app.ui.screens.SearchFragment
import apps.AppsFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.main.home.HomeFragment
import messages.MessagesFragment
import sports.ui.SportsFragment

/** The main screen's side menu: the entry focused or picked shows its screen in the content pane. */
class MainNavigationFragment : NavigationFragment() {
    override val adapter = NavigationAdapter()
    override val state = NavigationState()

    private val screens: List<Pair<String, Class<out Fragment>>> = listOf(
        "Home" to HomeFragment::class.java,
        "Live TV" to GuideFragment::class.java,
        "Movies" to MoviesFragment::class.java,
        "Series" to SeriesFragment::class.java,
        "Favourites" to FavoritesFragment::class.java,
        "Catch-up" to GridFragment::class.java,
        "Sports" to SportsFragment::class.java,
        "Apps" to AppsFragment::class.java,
        "Search" to SearchFragment::class.java,
        "Settings" to SettingsFragment::class.java,
        "Recordings" to RecordingFragment::class.java,
        "Themes" to ThemeFragment::class.java,
        "Messages" to MessagesFragment::class.java,
        "Events" to AutoSportsFragment::class.java,
    )

    /** Live TV, movies, series and catch-up (by its channels' categories) list their categories in the navigation pane, until Back. */
    private val categoryTypes = mapOf("Live TV" to "live", "Movies" to "movie", "Series" to "series", "Catch-up" to "live")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        state.items.value = screens.mapIndexed { index, (title, _) -> MenuItem(index, title) }
    }

    override fun onItemSelected(index: Int) = onItemClicked(index)

    /** Shows the entry's screen, unless it is already shown or the menu is leaving the pane (its rows then lose focus). */
    override fun onItemClicked(index: Int) {
        val screen = screens.getOrNull(index)?.second ?: return
        if (isRemoving || parentFragmentManager.findFragmentById(R.id.user_data)?.javaClass == screen) return
        parentFragmentManager.commit { replace(R.id.user_data, screen, null) }
    }

    /** A click on live TV, movies, series or catch-up lists its categories in the navigation pane beside the screen, until Back. */
    override fun onMenuSelected(position: Int) {
        val type = categoryTypes[screens.getOrNull(position)?.first] ?: return onItemClicked(position)
        @Suppress("UNCHECKED_CAST")
        mainViewModel().fragmentsLiveData.value = NavigationEvent(
            MenuFragment::class.java to bundleOf("type" to type),
            screens[position].second as Class<out BaseFragment> to null,
            true
        )
    }
}
