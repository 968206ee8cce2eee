package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.playlist.MainViewModel
import app.util.VpnConnector

/**
 * The app's fragment: the VPN connector the component injects and the activity's main view model.
 */
abstract class BaseFragment : Fragment() {
    lateinit var connector: VpnConnector

    private val mainViewModel: MainViewModel by activityViewModels()

    fun mainViewModel(): MainViewModel = mainViewModel

    /** Reloads the screen's content. */
    open fun onRefresh() {}
}
