/*
 * Acts as a no-argument supplier whose work is chosen by kind. Each branch casts target to the
 * type it expects and either returns an object built from it or performs an action. Returned
 * values include a child or parent fragment, an AsyncPagingDataDiffer, an ItemTouchHelper, a
 * paging source and an argument int, while action branches mostly return Unit. A mismatched target
 * throws ClassCastException.
 */
package app.callbacks2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.ItemTouchHelper
import com.welbera.androidiptv.R
import com.welbera.androidiptv.main.home.HomeViewModel
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerViewModel
import com.welbera.dataprovider.models.Program
import com.welbera.epg.EPGViewer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialogs.CatchupInfoDialog
import app.menu.SettingsFragment
import app.playlist.MainFragment
import com.welbera.androidiptv.main.MainFragmentTV
import app.channels.ChannelsFragment
import app.channels2.FavoritesFragment
import content.ContentFragment
import app.events.EventsFragment
import app.extensions.streamUrl

internal class SwitchSupplier(private val kind: Int, private val target: Any) :
    () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The non-null assertion requires a fragment to be present in controllerContainer,
        // otherwise this throws.
        0 -> (target as LivePlayerFragment).childFragmentManager.findFragmentById(R.id.controllerContainer)!!
        // Replaces the referenced program with a fresh Program, so any code sharing that Ref sees
        // the new empty instance.
        1 -> {
            (target as Ref.ObjectRef<Program?>).element = Program()
        }
        2 -> (target as LiveControllerFragment).requireParentFragment()
        3 -> (target as EPGViewer).let {
            // Diffing runs on the IO dispatcher and updates are delivered on Main, using the
            // viewer's own diff and update callbacks.
            AsyncPagingDataDiffer(
                diffCallback = it.diffCallback,
                updateCallback = it.updateCallback,
                mainDispatcher = Dispatchers.Main,
                workerDispatcher = Dispatchers.IO
            )
        }
        4 -> {
            val viewModel = (target as SettingsFragment).viewModel
            // The server info update is launched in the view model's scope and not awaited, so
            // Unit is returned at once.
            viewModel.viewModelScope.launch {
                viewModel.updateServerInfo()
            }
            Unit
        }
        5 -> {
            (target as MainFragmentTV).mediaPlayer.setVolume(100f)
        }
        6 -> (target as EventsFragment).requireParentFragment()
        7 -> (target as FavoritesFragment).let { fragment ->
                ItemTouchHelper(FavoritesFragment.FavoritesListener(fragment))
        }
        8 -> {
            (target as CatchupPlayerFragment).let {
                // The title is set directly before show. The description is set from a coroutine
                // in the dialog's lifecycleScope, so that work is cancelled with the dialog.
                CatchupInfoDialog().also { dialog ->
                    dialog.title = it.getViewModel().program.title
                    dialog.lifecycleScope.launch {
                        dialog.description = it.getViewModel().program.description
                    }
                    dialog.show(it.childFragmentManager, "CatchupInfoDialog")
                }
            }
            Unit
        }
        9 -> (target as ContentFragment).requireParentFragment()
        10 -> (target as HomeViewModel).watchHistoryRepository.dao.pagingSource()
        11 -> {
            (target as SeriesPlayerFragment).let { fragment ->
                fragment.getViewModel().let { vm ->
                    val user = vm.settings.user ?: return@let
                    // A missing user or server leaves let early, so nothing is played.
                    val server = vm.settings.server ?: return@let

                    (vm.playerState.value as SeriesPlayerViewModel.SeriesPlayerData)
                        .getCurrentEpisode()?.also { episode ->

                            val url = episode.streamUrl(user, server)

                            // The player state must be SeriesPlayerData or the cast throws, and
                            // with no current episode nothing happens. The flag is set before
                            // playEpisode, which receives the player's current position.
                            fragment.externalPlayerReturned = true
                            fragment.playEpisode(
                                episode.title,
                                url,
                                fragment.player.position,
                                true
                            )
                        }
                }
            }
            Unit
        }
        else -> {
            val fragment = target as ChannelsFragment
            // Returns -1 when the arguments hold no channel entry. requireArguments throws if the
            // fragment has no arguments at all.
            fragment.requireArguments().getInt("channel", -1)
        }
    }
}
