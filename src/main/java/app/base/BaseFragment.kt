package app.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.di.injectFragment
import app.playlist.MainViewModel
import app.util.VpnConnector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's fragment: it takes its component from the activity's, is injected when attached
 * (the VPN connector and the player engine) and hands its view models the component's factory.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {
    lateinit var connector: VpnConnector

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    private val mainViewModel: MainViewModel by activityViewModels()

    fun mainViewModel(): MainViewModel = mainViewModel

    /** Reloads the screen's content. */
    open fun onRefresh() {}

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            injectFragment(this, generatedComponent())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
