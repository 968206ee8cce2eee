/*
 * Routes one-argument callbacks by the integer kind fixed at construction, so a single function
 * type can serve many screens. Each branch casts owner to one host, such as a fragment, the main
 * activity or the movie controller, and casts p1 to that branch's payload. It then acts on the
 * host: it writes view model state, builds and shows MenuFragment dialogs, navigates after login,
 * moves category rows on key presses or shows a toast or message dialog. Both fields are read only
 * inside invoke, and kind 5 returns a Boolean where every other branch returns Unit.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.callbacks2.CallbackDispatcher
import app.category.CategoryFragment
import app.channellist.ChannelListFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.auth.AuthFragment
import com.welbera.androidiptv.views.MovieController
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.SportsEvent
import com.welbera.dataprovider.models.FavoriteWithData
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Message
import com.welbera.dataprovider.models.SortOrder2
import com.welbera.dataprovider.models.UserConfig
import com.welbera.recording.db.Recording
import app.base.BaseViewModel
import app.dialogs.MenuFragment
import app.dialogs.MessageDialog
import ext.shouldOpenMainActivity
import ext.showErrorDialog
import app.channels2.FavoritesFragment
import handlers.NavigationCallback
import app.playlist.MainFragment
import login.LoginResult
import app.menu.MenuItem
import messages.MessagesFragment
import app.nav.event.NavigationFragment
import recordings.CancelOrStopAction
import recordings.DeleteAction
import recordings.MenuDismissAction
import app.recording.RecordingFragment
import recordings.StopOrWatchAction
import app.series.SeriesFragment
import sports.ui.SportsFragment
import sports.ui.SportsMenuHandler

/**
 * Dispatches on kind. owner must be that kind's host and p1 its payload, or the casts
 * throw ClassCastException.
 */
class EventHandler(@JvmField val kind: Int, @JvmField val owner: Any) : (Any?) -> Any {
    /**
     * The Any return type lets kind 5 answer true or false while every other branch falls through
     * to the final Unit.
     */
    override fun invoke(p1: Any?): Any {

        when(kind) {
            0->{
                p1 as Channel
                val channelListFragment = owner as ChannelListFragment
                // The content id wins when present, and the plain id is used only when contentId
                // is null.
                val channelId = p1.contentId ?: p1.id
                // Writes a RADIO LoadResult carrying the chosen id into the list view model's
                // state value.
                channelListFragment.viewModel.state.value = BaseViewModel.LoadResult(BaseViewModel.Kind.RADIO, channelId)
            }
            1 -> {
                p1 as Recording
                val recordingFragment = owner as RecordingFragment
                val menu = MenuFragment().apply {
                    title = p1.title
                    // Inside apply, this is the new MenuFragment, so the dismiss action is bound
                    // to the menu being built.
                    onMenuSelected = MenuDismissAction(0,this)
                }
                // A single DeleteAction is created up front and shared by the completed and
                // canceled entries.
                val deleteAction = DeleteAction(recordingFragment, 0, p1)
                val actions = ArrayList<MenuItem>()
                // The status string picks the entries. For example, "completed" gives Watch (1)
                // and Delete (2), while an unmatched status leaves the list empty and the menu is
                // still shown with only its title.
                when(p1.status){
                    "running" -> {
                        // The StopOrWatchAction flag selects the behaviour: 0 here for stop and
                        // delete, 1 for Watch below. CancelOrStopAction likewise takes 0 for stop
                        // and save and 1 for Cancel.
                        actions.add(MenuItem(3, "Stop And Delete", action = StopOrWatchAction(recordingFragment, p1, 0)))
                        actions.add(MenuItem(4, "Stop And Save", action = CancelOrStopAction(recordingFragment, p1, 0)))
                    }
                    "scheduled" -> {
                        actions.add(MenuItem(3, "Cancel", action = CancelOrStopAction(recordingFragment, p1, 1)))
                    }
                    "completed" -> {
                        actions.add(MenuItem(1, "Watch", action = StopOrWatchAction(recordingFragment, p1, 1)))
                        actions.add(MenuItem(2, "Delete", action = deleteAction))
                    }
                    "canceled" -> {
                        actions.add(MenuItem(2, "Delete", action = deleteAction))
                    }
                }
                menu.setItems(actions)
                menu.show(recordingFragment.childFragmentManager, null)
            }
            2 -> {
                p1 as SortOrder2
                val seriesFragment = owner as SeriesFragment
                // A selected category that is null or not an Int falls back to -1 before sorting
                // with the chosen order.
                seriesFragment.sortSeries((seriesFragment.viewModel.selectedCategory.value as? Int) ?: -1, p1)
            }
            3 -> {
                // The nullable cast lets a null config through, and the let below then does
                // nothing.
                p1 as UserConfig?
                val mainActivity = owner as MainActivity
                p1?.let {
                    // A timestamp that does not parse as an Int becomes 1, which never passes the
                    // fixed cutoff, so its content is not shown.
                    val date = it.timestamp.toIntOrNull()
                    if ((date ?: 1) > 1730041683)
                        it.content?.let {
                            mainActivity.showContent(it, null)
                        }

                }
            }
            4 -> {
                p1 as LoginResult
                val authFragment = owner as AuthFragment
                when (p1) {
                    is LoginResult.Authenticated -> {
                        // The extension decides which of the two navigation actions leaves the
                        // auth screen after a successful login.
                        if (authFragment.shouldOpenMainActivity()) {
                            authFragment.findNavController().navigate(R.id.action_authFragment_to_mainActivty, null)
                        } else authFragment.findNavController().navigate(R.id.action_authFragment_to_mainFragment, null)

                    }
                    // Navigate to status
                    is LoginResult.Pending -> {
                        authFragment.findNavController().navigate(R.id.action_authFragment_to_statusFragment, null)
                    }
                    is LoginResult.InvalidLogin -> authFragment.showErrorDialog(
                        "Invalid Login",
                        "You entered incorrect login details. Please try with correct details",
                        authFragment.onRetry,
                        authFragment.onSignIn
                    )
                    is LoginResult.InvalidDnsCode -> authFragment.showErrorDialog(
                        "Invalid DNS Code",
                        "You entered incorrect DNS Code. Please try with correct code",
                        authFragment.onRetry,
                        authFragment.onSignIn
                    )
                    is LoginResult.AccountExpired -> authFragment.showErrorDialog(
                        "Account Expired",
                        "Your account is expired. Please renew your subscription or try again",
                        authFragment.onRetry,
                        authFragment.onSignIn
                    )
                    is LoginResult.ServerUnreachable -> authFragment.showErrorDialog(
                        "Server Error",
                        "We couldn't reach server at the moment. Please try again later",
                        authFragment.onRetry,
                        authFragment.onSignIn
                    )
                    is LoginResult.RestrictedAccess -> authFragment.showErrorDialog(
                        "Restricted Access",
                        "You are restricted from using the app. Please contact your service provider",
                        authFragment.onRetry,
                        authFragment.onSignIn
                    )
                    // Unreachable is matched by equality rather than by type and shows the same
                    // dialog text as ServerUnreachable.
                    LoginResult.Unreachable -> authFragment.showErrorDialog(
                        "Server Error",
                        "We couldn't reach server at the moment. Please try again later",
                        authFragment.onRetry,
                        authFragment.onSignIn
                    )
                }
            }
            5 -> {
                p1 as KeyEvent
                val categoryFragment = owner as CategoryFragment
                // While movingPosition is -1, the handler returns false at once and the list is
                // left untouched.
                if (categoryFragment.viewModel.movingPosition.value == -1) return false
                // Only ACTION_DOWN moves anything, yet an ACTION_UP still reaches the final return
                // true.
                when (p1.action) {
                    KeyEvent.ACTION_DOWN -> {
                        // A null position is treated as 0.
                        val currentSelection = categoryFragment.viewModel.movingPosition.value ?: 0
                        when (p1.keyCode) {
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                // The bounds keep the moved item within the adapter's items.
                                // Swapping the data comes before notifying the adapter, and the
                                // new position is stored last.
                                if (currentSelection > 0) {
                                    // For example, at position 3 a press of UP swaps items 3 and
                                    // 2, notifies a move from 3 to 2 and then stores 2.
                                    categoryFragment.swapCategories(currentSelection, currentSelection - 1)
                                    categoryFragment.adapter.notifyItemMoved(currentSelection, currentSelection - 1)
                                    categoryFragment.viewModel.movingPosition.value = currentSelection - 1
                                }

                            }
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                // The last index is itemCount - 1, so with 5 items a press of DOWN
                                // at position 4 does nothing.
                                if (currentSelection < categoryFragment.adapter.itemCount - 1) {
                                    categoryFragment.swapCategories(currentSelection, currentSelection + 1)
                                    categoryFragment.adapter.notifyItemMoved(currentSelection, currentSelection + 1)
                                    categoryFragment.viewModel.movingPosition.value = currentSelection + 1
                                }

                            }
                            KeyEvent.KEYCODE_BACK -> {
                                // BACK ends the reordering through the fragment rather than being
                                // passed on.
                                categoryFragment.finishReordering()
                            }
                        }
                    }
                }
                // After the guard, every key returns true, including keys no branch matched.
                return true
            }
            6 -> {
                p1 as MenuItem
                val menuFragment = owner as MenuFragment
                // For a leaf item, its own action runs first and then the menu's onMenuSelected
                // callback.
                if(p1.options.isEmpty()) {
                    p1.action?.invoke(p1)
                    menuFragment.onMenuSelected?.invoke(p1)
                } else {
                    // An item with options opens a nested MenuFragment as a child of the current
                    // menu, listing those options under the item's title.
                    val fragment = MenuFragment()
                    fragment.setItems(p1.options.toMutableList())
                    fragment.title = p1.title
                    fragment.onMenuSelected = CallbackDispatcher(5, menuFragment)
                    fragment.show(menuFragment.childFragmentManager, null)
                }
            }
            7 -> {
                // The payload carries no data, and the branch only shows a short toast on the main
                // fragment.
                p1 as Unit
                val mainFragment = owner as MainFragment
                Toast.makeText(mainFragment.requireContext(), "You have received a new message", Toast.LENGTH_SHORT).show()
            }
            8 -> {
                // Generic arguments are erased, so this cast checks only that p1 is a Pair.
                p1 as Pair<SportsEvent, List<ChannelResult>>
                val sportsFragment = owner as SportsFragment
                val menuFragment = MenuFragment()
                menuFragment.onMenuSelected = SportsMenuHandler(p1, menuFragment, sportsFragment)
                // The channel results become the menu items through an unchecked cast to
                // Collection<Menu>, then are copied into a mutable list.
                menuFragment.setItems((p1.second as Collection<Menu>).toMutableList())
                menuFragment.show(sportsFragment.childFragmentManager, null)
            }
            9 -> {
                p1 as Message
                val messagesFragment = owner as MessagesFragment
                MessageDialog().apply{
                    // A null message text is shown as an empty string.
                    this.message = p1.message.orEmpty()
                }.show(messagesFragment.childFragmentManager, null)
            }
            10 -> {
                p1 as FavoriteWithData

                val favoritesFragment = owner as FavoritesFragment
                // indexOf matches by equals and yields -1 when the favorite is not among the
                // adapter's items.
                favoritesFragment.sharedViewModel.focusedPosition.value = favoritesFragment.adapter.items.indexOf(p1)
            }
            11 -> {
                p1 as List<*>
                val navigationFragment = owner as NavigationFragment
                // The list is cast unchecked to List<Menu>, and a NavigationCallback of kind 6 on
                // the same fragment is passed as the second argument of submitList.
                navigationFragment.adapter.submitList(p1 as List<Menu>, NavigationCallback(6, navigationFragment))
            }
            else -> {
                // Any kind outside 0..11 lands here, and p1 is not used.
                p1 as View?
                val movieController = owner as MovieController
                movieController.onCancel()
            }
        }

        // Every branch except kind 5 ends here, whatever its payload.
        return Unit
    }
}
