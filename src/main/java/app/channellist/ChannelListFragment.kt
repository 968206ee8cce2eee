package app.channellist

import androidx.fragment.app.Fragment
import app.util.VpnConnector

/** The screen's fragment with the members its component sets; the screen itself comes with its area. */
class ChannelListFragment : Fragment() {
    /** The VPN connection, set by the fragment component. */
    lateinit var connector: VpnConnector

    /** Called on user activity while this is the live screen's first fragment. */
    fun refresh() {
    }
}
