package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.playlist.MainViewModel
import app.util.VpnConnector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's fragment: it takes its component from the activity's and hands its view models the
 * component's factory; the VPN connector is set by the fragment component.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {
    lateinit var connector: VpnConnector

    private val componentManager by lazy { FragmentComponentManager(this) }

    private val mainViewModel: MainViewModel by activityViewModels()

    fun mainViewModel(): MainViewModel = mainViewModel

    /** Reloads the screen's content. */
    open fun onRefresh() {}

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
