package app.menu

import androidx.fragment.app.Fragment
import app.util.VpnConnector

/** The screen's fragment with the members its component sets; the screen itself comes with its area. */
class SettingsFragment : Fragment() {
    /** The VPN connection, set by the fragment component. */
    lateinit var connector: VpnConnector
}
