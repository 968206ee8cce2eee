/*
 * Routes one Function1 entry point to one of sixteen screen-specific reactions, chosen by the
 * integer kind fixed at construction. Each branch casts the stored target and the incoming
 * argument to the types that branch expects, so a handler built with a mismatched kind, target or
 * argument fails with a ClassCastException when invoked. Branches act on the target's view model,
 * views or navigation; the series back-key branch returns a Boolean saying whether the key was
 * consumed, while the others yield Unit.
 */
package app.callbacks2

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.leanback.widget.VerticalRecyclerView
import app.dialogs.setFocusOutAllowed
import app.dialogs.setFocusOutSideAllowed
import androidx.lifecycle.viewModelScope

import app.channels2.FavoritesFragment
import app.base.BaseViewModel
import app.movies.MoviesFragment
import app.notifications.NotificationItem
import app.playlist.MainFragment
import app.player2.PlayerFragment
import app.recording.RecordingFragment
import app.series.SeriesFragment
import tasks.ScheduledRunnable
import app.themes.ThemeFragment
import app.ui.screens.SearchFragment
import app.util.NavigationRequest
import app.util.ViewInflater

import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.auth.AuthFragment
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment
import com.welbera.androidiptv.views.MovieController
import com.welbera.androidiptv.views.OldKeyboardView
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.Program
import com.welbera.recording.db.Recording

import dev.sajidali.onplayer.core.MediaPlayerCore

import kotlinx.coroutines.launch

import androidx.navigation.fragment.NavHostFragment

// One Function1 shared by several UI callbacks; [kind] selects which callback runs against [target].
class ActionHandler(private val kind: Int, private val target: Any?) : Function1<Any?, Any?> {
    /**
     * Any kind outside 0 to 14 falls through to the keyboard branch, so an unexpected kind is cast
     * to OldKeyboardView rather than ignored.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> (target as LivePlayerFragment).let {
                val scope = it.viewModel.viewModelScope
                // The argument must be a non-null Int. The refresh on the next line runs once
                // launch returns, without waiting for the program update to finish.
                scope.launch(block = UpdateProgramsCoroutine(it.viewModel, p1 as Int, -1, null))
                LivePlayerFragment.refresh(it)
                Unit
            }
            1 -> (target as LiveControllerFragment).let {
                val value = p1 as Program
                it.viewModel.playlistManager.selectProgramById(value.id)
                Unit
            }
            2 -> (target as RecordingFragment).let {
                val value = p1 as Recording
                // Only the exact status string "completed" plays; any other status, including a
                // differently cased one, shows the toast instead.
                if (value.status != "completed") {
                    Toast.makeText(it.requireContext(), "Recording can't be played right now", Toast.LENGTH_SHORT).show()
                } else {
                    it.playRecording(value)
                }
                Unit
            }
            3 -> {
                (target as SearchFragment).searchViewModel.setQuery(p1 as String, "")
                Unit
            }
            4 -> (target as SeriesFragment).let {
                val value = p1 as KeyEvent?
                if (value != null && value.keyCode == KeyEvent.KEYCODE_BACK && it.pendingBack) {
                    it.pendingBack = false
                    // A missing selected category sorts with -1, and a missing live sort order
                    // falls back to the view model's own sortOrder field.
                    it.sortSeries(it.viewModel.selectedCategory.value ?: -1, it.viewModel.sortOrderLiveData.value ?: it.viewModel.sortOrder)
                    true
                } else false
            }
            5 -> (target as MainActivity).let {
                val value = p1 as NotificationItem
                // runOnUiThread runs the runnable at once when already on the UI thread and posts
                // it otherwise.
                it.runOnUiThread(ScheduledRunnable(it, 3, value))
            }
            6 -> (target as AuthFragment).let {
                val value = p1 as DialogInterface
                it.onRetry(value)
                Unit
            }
            7 -> (target as MainFragment).let {
                val value = p1 as Unit
                it.refreshContent()
                Unit
            }
            8 -> (target as ThemeFragment).let {
                val value = p1 as AppTheme
                it.previewTheme(value)
                Unit
            }
            9 -> (target as FavoritesFragment).let {
                val active = p1 as Int?
                val view = it.recyclerView
                if (view is VerticalRecyclerView) {
                    // Only -1 lets focus leave the list; null and every other value lock focus
                    // inside it.
                    if (active == -1) {
                        view.setFocusOutAllowed(true, true)
                        view.setFocusOutSideAllowed(true, true)
                    } else {
                        view.setFocusOutAllowed(false, false)
                        view.setFocusOutSideAllowed(false, false)
                    }
                }
                // A null reorder mode also compares unequal to -1, so it shows the reorder-mode
                // guidance.
                if (it.viewModel.reorderMode.value != -1) {
                    it.guidanceView.reset()
                    if (ViewInflater.isTv(it)) {
                        it.guidanceView.setLine4("Entered Reorder Mode. Use UP/DOWN AND LEFT/RIGHT to move items. Press BACK to save order")
                    } else {
                        it.guidanceView.setLine4("Enabled Reorder Mode. Drag UP/DOWN AND LEFT/RIGHT to move items and save")
                    }
                } else {
                    if (ViewInflater.isTv(it)) {
                        it.guidanceView.setLine4("Press and hold CENTER button to reorder any item")
                    } else {
                        it.guidanceView.setLine4("Long click item to reorder it")
                    }
                }
            }
            10 -> (target as PlayerFragment).let {
                val value = p1 as Int?
                NavHostFragment.findNavController(it).popBackStack()
                Unit
            }
            11 -> (target as CatchupPlayerFragment).let {
                val state = p1 as MediaPlayerCore.State
                // Only the Playing state shows as playing; every other state sets the controller
                // to not playing.
                it.movieController.setPlaying(state == MediaPlayerCore.State.Playing)
                Unit
            }
            12 -> (target as HomeFragment).let {
                val item = p1 as AppItem?
                if (item != null) {
                    it.detailsViewModel.pendingItem = null
                    it.viewModel.state.value =
                        BaseViewModel.LoadResult(BaseViewModel.Kind.APP, item)
                    it.mainViewModel().navigationLiveData.value = NavigationRequest(item.route, null)
                }
            }
            13 -> (target as MoviesFragment).let {
                val value = p1 as MovieResult
                it.showMovieMenu(value, true, true) { SupplierDispatcher(7, it)() }
                Unit
            }
            14 -> (target as MovieController).let {
                val value = p1 as View
                it.onSubtitle()
                Unit
            }
            else -> (target as OldKeyboardView).let {
                val value = p1 as View
                // Special keys map to fixed key codes by view id; any other TextView sends its
                // first character's code, for example "a" gives 97, and a non-TextView sends -1.
                val code = when (value.id) {
                    R.id.key_delete -> KeyEvent.KEYCODE_DEL
                    R.id.key_enter -> KeyEvent.KEYCODE_ENTER
                    R.id.key_clear -> KeyEvent.KEYCODE_CLEAR
                    R.id.key_space -> KeyEvent.KEYCODE_SPACE
                    // Other keys send their first character; empty text throws.
                    else -> (value as? TextView)?.text?.first()?.code ?: -1
                }
                // With no listener set, the key press is dropped.
                it.listener?.invoke(code)
                Unit
            }
        }
}
