package app.sports

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.callbacks2.LivePlayerViewModel
import app.dialogs.MenuFragment
import app.menu.MenuItem
import events.AutoSportsViewModel
import events.ChannelSelectListener
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** The sports events screen's fragment, with the members its listeners use. */
class AutoSportsFragment : BaseFragment() {
    val autoSportsViewModel: AutoSportsViewModel by viewModels()
    val playerViewModel: LivePlayerViewModel by activityViewModels()

    /** Offers the channels that show the selected event, once its details are loaded; a picked one plays. */
    suspend fun showEventDetails() {
        val channels = autoSportsViewModel.details.filterNotNull().first().channels.orEmpty()
        val menu = MenuFragment()
        menu.setItems(channels.map { MenuItem(it.streamId, it.name.orEmpty()) })
        menu.callback = ChannelSelectListener(channels, menu, this)
        menu.show(childFragmentManager, null)
    }

    /** The same view model as [mainViewModel]`()`. */
    val mainViewModel get() = mainViewModel()
}
