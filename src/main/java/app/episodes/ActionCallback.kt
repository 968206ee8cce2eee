/*
 * Runs one of several fragment-specific actions for a single incoming value, and the `kind` given
 * at construction picks the action. `invoke` casts `fragment` to the type that kind expects, then
 * casts `value` to the matching payload type. Kind 0 builds and shows a playback menu for an
 * episode, kind 2 toggles a loading indicator, and kinds 3 and 4 push lists into adapters. The
 * other kinds navigate, change the theme or open details, and any kind outside 0–7 falls through
 * to the movie menu.
 */
package app.episodes

import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import apps.AppsFragment
import app.base.BaseViewModel
import app.details.EpisodeMenuHandler
import app.dialogs.MenuFragment
import app.channels2.FavoritesFragment
import app.details.DetailsFragment
import app.menu.MenuItem
import app.movies.MoviesFragment
import app.playlist.MainFragment
import app.settings.ThemeChange
import sports.ui.SportsFragment
import sports.adapter.SportsAdapter
import app.themes.ThemeFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.auth.AuthFragment
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult

/** Callback shared by several fragments; [kind] selects the fragment-specific handling. */
class ActionCallback(
    val kind: Int,
    val fragment: Fragment
) : Function1<Any?, Unit> {
    /**
     * The expected type of `value` depends on `kind`, and a mismatch throws `ClassCastException`
     * in the same way a mismatched fragment does.
     */
    override fun invoke(value: Any?) {
        // Each kind casts fragment to one fragment type and throws ClassCastException if the
        // pair does not match.
        when (kind) {
            0 -> with(fragment as EpisodesFragment) {
                val episode = value as Episode
                menuOpened = true
                // `menuOpened` is already set before this check, so it stays true even when no
                // episodes are loaded and no menu is shown.
                val episodes = detailsState.episodes.value
                if (episodes != null) {
                    // The episode must be in the loaded list, because `indexOf` gives -1 otherwise
                    // and `episodes[index]` would then throw.
                    val index = episodes.indexOf(episode)
                    val frag = MenuFragment().apply {
                        title = episodes[index].title
                        // Inside `apply`, `this` is the new `MenuFragment`, so the handler
                        // receives the fragment, the whole list, the position and the menu itself.
                        onMenuSelected = EpisodeMenuHandler(
                            this@with,
                            episodes,
                            index,
                            this
                        )
                    }
                    val menuItems = mutableListOf<MenuItem>()
                    episodes[index].let { selected ->
                        if (selected.status == "watching") {
                            menuItems.add(MenuItem(1, "Continue Watching"))
                            menuItems.add(MenuItem(2, "Start Over"))
                        } else {
                            menuItems.add(MenuItem(2, "Play"))
                        }
                        menuItems.add(
                            MenuItem(
                                3, "Open With",
                                options = detailsState.getVlcCodes().mapIndexed { _, playerItem ->
                                    MenuItem(
                                        playerItem.id + 100,
                                        playerItem.name
                                    )
                                }
                            )
                        )
                    }
                    frag.setItems(menuItems.toList())
                    frag.show(childFragmentManager, null)
                }
            }
            1 -> with(fragment as AuthFragment) {
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_authFragment_to_loginFragment)
                )
            }
            2 -> with(fragment as MainFragment) {
                // A null value counts as false and hides the indicator.
                if (value as Boolean? == true) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
            3 -> with(fragment as SportsFragment) {
                // Each key is an adapter position and each value is the list for that section, so
                // `{0: listA, 2: listB}` updates the sections at positions 0 and 2.
                for (entry in value as Map<*, *>) {
                    val index = entry.key as Int
                    ((adapter.getAdapterAt(index) as? SportsAdapter))?.let {
                        // Positions whose adapter is not a `SportsAdapter` are skipped, and the
                        // outer adapter is refreshed once after the loop.
                        it.submitList(entry.value as List<Nothing>?)
                        it.notifyDataSetChanged()
                    }
                }
                adapter.notifyDataSetChanged()
            }
            4 -> with(fragment as AppsFragment) {
                val appsAdapter = adapter
                appsAdapter.submitList(value as List<Nothing>?)
                appsAdapter.let { adapter ->
                    if (adapter.itemCount > 0) {
                        adapter.selectionListener?.invoke(adapter.getItem(0))
                    }
                }
            }
            5 -> with(fragment as ThemeFragment) {
                val theme = value as AppTheme
                val appThemeViewModel = viewModel
                // The theme change is published first, and then a THEME load result that carries
                // the same theme.
                appThemeViewModel.themeChange.value = ThemeChange(theme.id, null)
                themeViewModel
                    .state.value =
                        BaseViewModel.LoadResult(
                            BaseViewModel.Kind.THEME,
                            theme
                        )
            }
            6 -> with(fragment as DetailsFragment) {
                (value as SeriesResult?)?.let {
                    // A null `SeriesResult` does nothing.
                    showSeriesMenu(it, false, false, null)
                }
            }
            7 -> with(fragment as HomeFragment) {
                (value as ChannelResult?)?.let {
                    openChannel(it)
                }
            }
            else -> with(fragment as MoviesFragment) {
                // The default branch needs a non-null `MovieResult`.
                showMovieMenu(value as MovieResult, false, false, null)
            }
        }
    }
}
