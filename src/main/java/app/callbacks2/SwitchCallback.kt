/*
 * Acts as a single-argument callback whose behaviour is chosen by kind. Each branch casts target
 * and the argument p1 to the types it expects, then acts on a fragment, dialog, binding or
 * controller. The result is whatever the branch yields, mostly Unit. The key branch instead
 * returns a Boolean telling the caller whether the key event was consumed. A kind paired with the
 * wrong target or argument type throws ClassCastException when invoked.
 */
package app.callbacks2

import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import app.playlist.PlaybackMode
import coil.load
import com.welbera.androidiptv.R
import com.welbera.androidiptv.auth.AuthFragment
import com.welbera.androidiptv.databinding.NavigationBinding
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.views.MovieController
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SearchResult
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.UserConfig
import app.preview.controls.showControls
import app.base.BaseViewModel
import app.movies.MoviesFragment
import app.episodes.EpisodesFragment
import apps.AppsFragment
import app.grid.GridFragment
import app.channels2.FavoritesFragment
import app.dialogs.SearchItemDialog
import app.ui.EventHandler
import app.common.EmptyPlayerItem
import app.extensions.toMillis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SwitchCallback(private val kind: Int, private val target: Any) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
       9 -> (target as MoviesFragment).let { fragment ->
            fragment.viewModel.select(
                BaseViewModel.LoadResult(
                    BaseViewModel.Kind.MOVIE,
                    (p1 as MovieResult).id
                )
            )
        }
       8 -> (target as HomeFragment).let { fragment ->
                (p1 as SeriesResult?)?.let {
                    fragment.onSeriesClick(it, false, false, null)}
                // Unit is returned whether or not p1 was null, so the result never depends on
                // onSeriesClick. A null series simply skips the click.
                Unit
            }
       7 -> (target as FavoritesFragment).let { fragment ->
                (p1 as MovieResult?)?.let {
                    fragment.onMovieClick(it, false, false, null)}
                Unit
            }
       // Passing the fragment's lifecycle to submitData ties the adapter's collection of this
       // paging data to that lifecycle.
       6 -> (target as GridFragment).let { fragment ->
                (p1 as PagingData<ChannelResult>?).also { pagingData ->
                    fragment.adapter.submitData(fragment.lifecycle, pagingData!!)
                }
                Unit
            }
       5 -> (target as AppsFragment).let { fragment ->
            fragment.showApp(p1 as AppItem)
        }
       // When config is null, a null URL is passed to load. Coil is asked for a 150 by 100 image
       // either way.
       4 -> (target as NavigationBinding).let { binding ->
            (p1 as UserConfig?).let { config ->
                binding.imgLogo.load(config?.logoUrl) {
                    size(150, 100)
                }
            }
            Unit
        }
       3 -> (target as SearchItemDialog).let { dialog ->
            val item = p1 as SearchResult
            // Dispatches on the result's type string, and any value other than movie, series or
            // live is ignored. Each handler runs in the dialog's lifecycleScope, so it is
            // cancelled if the dialog is destroyed.
            when (item.type) {
                "movie" -> dialog.lifecycleScope.launch { dialog.onMovieClick(item) }
                "series" -> dialog.lifecycleScope.launch { dialog.onSeriesClick(item) }
                "live" -> dialog.lifecycleScope.launch { dialog.onChannelClick(item) }
            }
            Unit
            }
       // A null config does nothing. Otherwise the steps run in order: the maintenance check, then
       // the logo, then authorization.
       2 -> (target as AuthFragment).let { fragment ->
            val config = p1 as UserConfig?
            config?.let {
                //<editor-fold desc="Check Maintenance">
                config.maintenance?.also { maintenance ->
                    if (maintenance.status.lowercase() == "enabled") {

                        // endDate is converted with the pattern shown. Maintenance only redirects
                        // while that time is still ahead of now. For example, an end one hour in
                        // the future navigates away, while an end already past falls through to
                        // loading the logo and authorizing.
                        val maintTime = maintenance.endDate.toMillis("yyyy-MM-dd HH:mm:ss")
                        if (maintTime > System.currentTimeMillis()) {
                            fragment.findNavController().navigate(
                                R.id.auth_to_maintenance,
                                Bundle()
                            )
                            // Returning from let here skips both the logo load and the
                            // authorization request.
                            return@let
                        }
                    }
                }
                //</editor-fold>

                //<editor-fold desc="Load Logo">
                fragment.binding.image.load(config.logoUrl) {
                    size(300, 200)
                }
                //</editor-fold>

                //<editor-fold desc="Authorize">
                val viewModel = fragment.viewModel
                // The liveData builder runs authorize on the IO dispatcher. With a 5000 ms
                // timeout, the block is cancelled if the view's observer stays inactive that long.
                // Each emitted result is handed to EventHandler with kind 4.
                liveData(Dispatchers.IO, 5000L) {
                    emit(viewModel.repository.authorize())
                }.observe(fragment.viewLifecycleOwner) { result -> EventHandler(4, fragment)(result) }
                //</editor-fold>
            }
            Unit
        }
       1 -> (target as EpisodesFragment).let { fragment ->
            (p1 as Episode).also { episode ->
                fragment.getViewModel().episodes.value?.also { episodes ->
                    fragment.autoPlay = true
                    // Nothing plays while the episode list is still null. autoPlay is set before
                    // this call so it is already true while playEpisodes runs. The start index is
                    // the clicked episode's position in that list.
                    fragment.playEpisodes(
                        episodes,
                        episodes.indexOf(episode),
                        true,
                        EmptyPlayerItem
                    )
                }
            }
            Unit
        }
       0 -> (target as LivePlayerFragment).let { fragment ->
            val event = p1 as KeyEvent
            // Only key-down is acted on, so each press is handled once and the matching key-up
            // returns false.
            if (event.action != KeyEvent.ACTION_DOWN) return@let false
            // While the controls are shown only back/escape is handled, to hide them.
            if (fragment.controllerViewModel.state.value.isControlsVisible) {
                if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    fragment.controllerViewModel.hideControls()
                    return@let true
                }
                return@let false
            }
            // From here on, true marks the key as consumed and false leaves it to the caller.
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
                    val viewModel = fragment.viewModel
                    // Channel changes run in the view model's scope, so they outlive this key
                    // event but not the view model.
                    viewModel.viewModelScope.launch { viewModel.channelUp() }
                    true
                }
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch { viewModel.channelDown() }
                    true
                }
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    // Pause and play are checked against isPlaying, so a repeated press changes
                    // nothing yet is still consumed.
                    if (fragment.player.isPlaying) {
                        fragment.player.pause()
                    }
                    true
                }
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    if (!fragment.player.isPlaying) {
                        fragment.player.play()
                    }
                    true
                }
                KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_DPAD_LEFT -> {
                    fragment.viewModel.previous()
                    true
                }
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    fragment.viewModel.playlistManager.playNext()
                    true
                }
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    fragment.togglePlayback()
                    true
                }
                KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    fragment.controllerViewModel.showControls()
                    true
                }
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                    // Back is consumed only to close the program info in fullscreen. Otherwise
                    // false lets back reach the next handler.
                    if (fragment.viewModel.playbackModeState.value == PlaybackMode.FULLSCREEN &&
                        fragment.controllerViewModel.state.value.isProgramInfoVisible
                    ) {
                        fragment.controllerViewModel.hideProgramInfo()
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }
       else -> (target as MovieController).let { controller ->
            controller.onAudio()
            // Every kind not matched above calls onAudio on the controller and returns Unit.
            Unit
        }
    }
}
