package app.channellist

import app.base.BaseFragment

/** The screen's fragment; the component injects its VPN connector through its base. The screen itself comes with its area. */
class ChannelListFragment : BaseFragment() {

    /** Called on user activity while this is the live screen's first fragment. */
    fun refresh() {
    }
}
