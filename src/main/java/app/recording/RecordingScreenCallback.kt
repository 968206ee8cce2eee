/*
 * Dispatches one-argument callbacks for several screens by caseId, casting ownerRef and the
 * argument to each branch's types. Most branches forward to a fragment or dialog and return Unit.
 * Case 5 is a key listener and returns a Boolean telling whether the key was consumed. Case 3
 * sends a selected catchup program either by navigation to an in-app player screen or to an
 * external player named in the settings.
 */
package app.recording

import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.details.DetailsFragment
import app.dialogs.MenuFragment
import app.movies.MoviesFragment
import catchup.CatchupDialog
import catchuplist.CatchupFragment
import catchuplist.CatchupViewModel
import com.welbera.androidiptv.R
import com.welbera.androidiptv.splash.SplashFragment
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.UserConfig
import com.welbera.androidiptv.databinding.FragmentPlayerBinding
import app.extensions.describe
import dev.sajidali.onplayer.core.VideoView
import app.util.catchupUrlFor
import kotlinx.coroutines.launch
import app.util.ViewInflater

class RecordingScreenCallback(
    private val caseId: Int,
    private val ownerRef: Any?
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                (ownerRef as MenuFragment).dismiss()
                return Unit
            }
            1 -> {
                (ownerRef as DetailsFragment)
                    .openSeries((arg as SeriesResult).id)
                return Unit
            }
            2 -> {
                val menu = arg as Menu
                val dialog = ownerRef as CatchupDialog
                // Programs load in a coroutine tied to the dialog's lifecycle, so loading is
                // cancelled if the dialog is destroyed.
                dialog.lifecycleScope.launch { dialog.loadPrograms(menu) }
                return Unit
            }
            // Plays the catchup program in the app or in the selected external player
            3 -> {
                val f = ownerRef as CatchupFragment
                val program = arg as Program
                val catchupViewModel: CatchupViewModel = f.catchupViewModel
                // Records whether the fragment's view held focus when the program was selected; a
                // null view counts as not focused.
                catchupViewModel.focused = f.view?.hasFocus() == true
                // An empty catchupPlayer setting means the built-in player; any other value is
                // handed to the external launcher as the player to use.
                val isInternalPlayer = f.mainViewModel().settings.playerSettings.catchupPlayer == ""

                if (isInternalPlayer) {
                    // Both branches pass the same catchup and channel ids and differ only in their
                    // navigation destination.
                    if (ViewInflater.useMediaPlayer(f)) {
                        val navController = f.findNavController()
                        val catchupId = program.id
                        val channelId = f.channelId.value
                        val bundle = Bundle()
                        bundle.putInt("catchup", catchupId)
                        bundle.putInt("channel", channelId)
                        navController.navigate(R.id.mediaPlayer, bundle)
                    } else {
                        val navController = f.findNavController()
                        val catchupId = program.id
                        val channelId = f.channelId.value
                        val bundle = Bundle()
                        bundle.putInt("catchup", catchupId)
                        bundle.putInt("channel", channelId)
                        navController.navigate(R.id.nvp2player, bundle)
                    }

                } else {
                    // user and server are asserted non-null, so this throws
                    // NullPointerException if either is unset. The stream runs from the
                    // programme's start to its end.
                    val streamUrl: String? = program.catchupUrlFor(
                        f.mainViewModel().settings.user!!,
                        f.mainViewModel().settings.server!!,
                        (f.channelId.value),
                        program.start,
                        -1L
                    )
                    // A null URL launches nothing, and the selection is dropped without any
                    // message.
                    streamUrl?.let {
                        ViewInflater.openInExternalPlayer(
                            f.requireActivity(),
                            it,
                            f.mainViewModel().settings.playerSettings.catchupPlayer
                        )
                    }
                }
                return Unit
            }
            4 -> {
                val ratio = arg as VideoView.AspectRatio
                val binding = ownerRef as FragmentPlayerBinding
                binding.controllerView.showMessage(ratio.describe())
                return Unit
            }
            // Back key leaves search mode
            5 -> {
                val event = arg as KeyEvent?
                val f = ownerRef as MoviesFragment
                // Returning true consumes the key, while false lets the host handle it normally.
                return when {
                    // A null event, any other key, or Back while search is off all fall through to
                    // false. For example, Back with searchActive true clears search and reloads
                    // the movies with the current category and sort order.
                    event != null && event.keyCode == KeyEvent.KEYCODE_BACK && f.searchActive -> {
                        f.searchActive = false
                        f.updateMovies(f.viewModel.category, f.viewModel.sortOrderLiveData.value)
                        true
                    }
                    else -> false
                }
            }
            else -> {
                val config = arg as UserConfig?
                val fragment = ownerRef as SplashFragment
                // A null config starts nothing.
                config?.let { fragment.startPlayback(it) }
                return Unit
            }
        }
    }
}
