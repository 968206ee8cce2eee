/*
 * Routes one-argument callbacks and LiveData values to fragment code. The constructor's kind picks
 * a when branch, which casts the argument and target to that branch's types and calls into the
 * fragment or its view models. Because onChanged forwards to invoke, one instance can serve both
 * as a lambda and as an observer. A mismatched kind, target or argument type throws at the cast.
 */
package app.callbacks2

import android.view.KeyEvent
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.category.CategoryFragment
import catchuplist.CatchupFragment
import app.channels2.FavoritesFragment
import app.base.BaseViewModel
import app.episodes.EpisodesFragment
import app.grid.GridFragment
import app.items.NavigationItem
import app.nav.event.NavigationEvent
import app.nav.event.NavigationFragment
import app.panel.PanelFragment
import app.player2.PlayerFragment
import app.playlist.MainFragment
import app.playlist.PlaybackMode
import app.preview.PreviewFragment
import app.themes.ThemeFragment
import app.ui.screens.SearchFragment
import apps.AppsFragment
import com.bugsnag.android.Bugsnag
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerViewModel
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SearchResult
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.launch
import sports.ui.SportsFragment
import utils.Event
import utils.isTvDevice

// Single-argument fragment callbacks; [kind] selects which one runs.
class CallbackDispatcher2(private val kind: Int, private val target: Fragment) : Function1<Any?, Unit>, Observer<Any?> {
    /**
     * The list casts in kinds 3, 5 and 7 are unchecked because element types are erased, so a list
     * of the wrong element type passes here and fails only where its elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                p1 as Int
                val fragment = target as LivePlayerFragment
                val vm = fragment.viewModel
                // setMode is called as soon as launch returns, without waiting for the launched
                // selectChannel to finish.
                vm.viewModelScope.launch {
                    vm.selectChannel(p1)
                }
                fragment.viewModel.setMode(PlaybackMode.FULLSCREEN)
            }
            1 -> {
                p1 as SearchResult
                val fragment = target as SearchFragment
                // Any type other than movie, live or series is ignored. Each opener runs in the
                // fragment's lifecycleScope, so it is cancelled when that lifecycle is destroyed.
                when(p1.type) {
                    "movie" -> fragment.lifecycleScope.launch { fragment.openMovie(p1) }
                    "live" -> fragment.lifecycleScope.launch { fragment.openChannel(p1) }
                    "series" -> fragment.lifecycleScope.launch { fragment.openSeries(p1) }
                }
            }
            2 -> {
                p1 as Episode
                val fragment = target as EpisodesFragment
                // The episode goes straight into the details state, wrapped as an EPISODE load
                // result.
                fragment.detailsState.state.value = BaseViewModel.LoadResult(BaseViewModel.Kind.EPISODE, p1)
            }
            3 -> {
                val list = p1 as List<Category>?
                val fragment = target as CategoryFragment
                // A null list still reaches submitList, which empties the adapter, while
                // categories keeps its previous list.
                if(list != null) {
                    fragment.categories = list as MutableList<Category>
                }
                fragment.categoryAdapter.submitList(list)
            }
            4 -> {
                p1 as NavigationItem
                val fragment = target as MainFragment
                fragment.viewModel.selectedItem.value = p1
            }
            5 -> {
                val fragment = target as SportsFragment
                // The adapter fixes the element type.
                fragment.adapter.submitList(p1 as List<Nothing>?)
            }
            6 -> {
                p1 as AppItem
                val fragment = target as AppsFragment
                // The package name is sent through appLaunch as an Event, and the same app is also
                // stored as the apps screen's APP load result.
                fragment.mainViewModel.appLaunch.value = Event(p1.packageName, null)
                fragment.appsViewModel.state.value = BaseViewModel.LoadResult(BaseViewModel.Kind.APP, p1)
            }
            7 -> {
                val fragment = target as ThemeFragment
                fragment.themeAdapter.submitList(p1 as List<Nothing>?)
                val adapter = fragment.themeAdapter
                if(adapter.itemCount > 0) {
                    // Select the first theme once the list is shown.
                    adapter.focusListener?.invoke(adapter.getItem(0))
                }
            }
            8 -> {
                p1 as ChannelResult
                val fragment = target as GridFragment
                // This is true only if some view inside the grid holds focus right now. When the
                // fragment has no view, it is false.
                fragment.baseViewModel.focusContent = fragment.view?.findFocus() != null
                with(fragment.mainViewModel()) {
                    // setValue delivers synchronously and must run on the main thread. The event
                    // pairs CatchupFragment and PreviewFragment, and each gets the channel id
                    // under the key channel.
                    fragmentsLiveData.setValue(
                        NavigationEvent(
                            Pair(CatchupFragment::class.java, bundleOf("channel" to p1.id)),
                            Pair(PreviewFragment::class.java, bundleOf("channel" to p1.id)),
                            true
                        )
                    )
                }
            }
            9 -> {
                p1 as Channel?
                val fragment = target as FavoritesFragment
                // A null channel is ignored.
                if(p1 != null) {
                    fragment.preview.play(p1)
                }
            }
            10 -> {
                p1 as KeyEvent
                val fragment = target as PlayerFragment
                fragment.onKeyEvent(p1)
            }
            11 -> {
                p1 as MovieResult?
                val fragment = target as HomeFragment
                // As in kind 9, a null movie does nothing.
                if(p1 != null)
                    fragment.openMovie(p1, false, false, null)
            }
            12 -> {
                p1 as Episode
                val fragment = target as SeriesPlayerFragment
                // The index comes from Array.indexOf, which compares with equals and yields -1
                // when the episode is absent. For episodes [a, b, c] and p1 b, updatePlayerData
                // gets 1 and the same array. The cast throws if playerState holds anything other
                // than SeriesPlayerData, including null.
                fragment.viewModel.updatePlayerData(
                    indexOf(
                        p1,
                        (fragment.viewModel.playerState.value as SeriesPlayerViewModel.SeriesPlayerData).episodes
                    ),
                    (fragment.viewModel.playerState.value as SeriesPlayerViewModel.SeriesPlayerData).episodes
                )
            }
            else -> {
                // A null item, or an id outside 0 to 5, does nothing.
                p1 as NavigationItem?
                val fragment = target as NavigationFragment
                if(p1 != null) {
                    when(p1.id) {
                        0 -> {
                            (fragment.requireActivity() as? MainActivity)?.reload()
                        }
                        1 -> {
                            val viewModel = fragment.mainViewModel()
                            // Sync state is cleared first. The playlist is then loaded with an
                            // empty id and afterwards with the current playlistId, and the toast
                            // appears once both calls have returned.
                            Bugsnag.leaveBreadcrumb("Using Force Sync to update playlist")
                            viewModel.clearSyncState()
                            fragment.mainViewModel().loadPlaylist("")
                            fragment.mainViewModel().loadPlaylist(fragment.mainViewModel().playlistId)
                            Toast.makeText(fragment.requireContext(), "Update Started", Toast.LENGTH_SHORT).show()
                        }
                        2 -> {
                            // The session is cleared before the back press is dispatched, so back
                            // handlers already see no session.
                            fragment.mainViewModel().session.value = null
                            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        3 -> {
                            // TV devices get a separate settings destination.
                            if(isTvDevice(fragment)) {
                                fragment.findNavController().navigate(R.id.action_mainFragment_to_settingsTv, null)
                            } else {
                                fragment.findNavController().navigate(R.id.action_mainFragment_to_settings, null)
                            }
                        }
                        4 -> {
                            fragment.livePlayerViewModel.setMode(PlaybackMode.FULLSCREEN)
                        }
                        5 -> {
                            // The panel is added with no container view and no tag.
                            // commitAllowingStateLoss lets the commit go through even after the
                            // state is saved, but the addition can be lost if that state is
                            // restored.
                            val transaction = fragment.parentFragmentManager.beginTransaction()
                            transaction.add(PanelFragment::class.java, null, null)
                            transaction.commitAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }

    /** Observed values go to [invoke]. */
    override fun onChanged(value: Any?) = invoke(value)
}

/**
 * Returns the index of the first element equal to item, or -1 when none matches.
 */
private fun <T> indexOf(item: T, list: Array<T>): Int = list.indexOf(item)
