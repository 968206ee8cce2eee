package app.channellist

import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.channels2.ChannelsViewModel
import app.channels.ChannelAdapter

/** The screen's fragment; the component injects its VPN connector through its base. The screen itself comes with its area. */
class ChannelListFragment : BaseFragment() {

    val viewModel by viewModels<ChannelsViewModel>()

    /** Called on user activity while this is the live screen's first fragment. */
    fun refresh() {
    }

    val adapter = ChannelAdapter()
}
