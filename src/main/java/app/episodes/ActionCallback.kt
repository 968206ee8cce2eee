package app.episodes

import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import apps.AppsFragment
import app.base.BaseViewModel as DetailsViewModel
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

/** Callback shared by several fragments; [ordinal] selects the fragment-specific handling. */
class ActionCallback(
    val ordinal: Int,
    val context: Fragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Each ordinal casts context to one fragment type and throws ClassCastException if the
        // pair does not match.
        when (ordinal) {
            0 -> with(context as EpisodesFragment) {
                val episode = value as Episode
                required = true
                val episodes = detailsState.episodes.value
                if (episodes != null) {
                    // The episode must be in the loaded list, because indexOf returns -1 otherwise
                    // and the lookups below would throw.
                    val index = episodes.indexOf(episode)
                    val frag = MenuFragment().apply {
                        title = episodes[index].title
                        onMenuSelected = EpisodeMenuHandler(
                            this@with,
                            episodes,
                            index,
                            this
                        )
                    }
                    val accumulator = mutableListOf<MenuItem>()
                    episodes[index].let { selected ->
                        if (selected.status == "watching") {
                            accumulator.add(MenuItem(1, "Continue Watching"))
                            accumulator.add(MenuItem(2, "Start Over"))
                        } else {
                            accumulator.add(MenuItem(2, "Play"))
                        }
                        accumulator.add(
                            MenuItem(
                                3, "Open With",
                                options = detailsState.getVlcCodes().mapIndexed { _, vlc ->
                                    MenuItem(
                                        vlc.id + 100,
                                        vlc.name
                                    )
                                }
                            )
                        )
                    }
                    frag.setItems(accumulator.toList())
                    frag.show(childFragmentManager, null)
                }
            }
            1 -> with(context as AuthFragment) {
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_authFragment_to_loginFragment)
                )
            }
            2 -> with(context as MainFragment) {
                // A null value hides loading, the same as false.
                if (value as Boolean? == true) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
            3 -> with(context as SportsFragment) {
                // Keys are row positions in adapter, and rows whose adapter is not a SportsAdapter
                // are skipped.
                for (entry in value as Map<*, *>) {
                    val index = entry.key as Int
                    ((adapter.getAdapterAt(index) as? SportsAdapter))?.let {
                        it.submitList(entry.value as List<Nothing>?)
                        it.notifyDataSetChanged()
                    }
                }
                // The outer adapter is refreshed once, after every row has been updated.
                adapter.notifyDataSetChanged()
            }
            4 -> with(context as AppsFragment) {
                val accessor = adapter
                accessor.submitList(value as List<Nothing>?)
                accessor.let { adapter ->
                    if (adapter.itemCount > 0) {
                        adapter.selectionListener?.invoke(adapter.getItem(0))
                    }
                }
            }
            5 -> with(context as ThemeFragment) {
                val theme = value as AppTheme
                val episodeViewModel = viewModel
                // themeChange is set before the load event is sent.
                episodeViewModel.themeChange.value = ThemeChange(theme.id, null)
                themeViewModel
                    .state.value =
                        DetailsViewModel.LoadResult(
                            DetailsViewModel.Kind.THEME,
                            theme
                        )
            }
            6 -> with(context as DetailsFragment) {
                (value as SeriesResult?)?.let {
                    showSeriesMenu(it, false, false, null)
                }
            }
            7 -> with(context as HomeFragment) {
                (value as ChannelResult?)?.let {
                    // A null value opens no channel.
                    openChannel(it)
                }
            }
            else -> with(context as MoviesFragment) {
                // value must be a non-null MovieResult or the cast throws.
                showMovieMenu(value as MovieResult, false, false, null)
            }
        }
    }
}
