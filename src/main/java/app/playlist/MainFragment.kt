package app.playlist

import app.base.BaseFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.activity.addCallback
import androidx.fragment.app.commit
import app.callbacks2.CallbackDispatcher
import app.nav.event.MainNavigationFragment
import app.callbacks2.ActionHandler
import app.nav.event.NavigationEvent
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import app.callbacks2.LivePlayerViewModel
import app.dialogs.MessageDialog
import app.ui.EventHandler
import com.welbera.androidiptv.databinding.NavigationBinding

/**
 * The main shell: navigation pane (R.id.navigation) and content pane (R.id.user_data), laid out by
 * NavigationBinding.
 */
class MainFragment : BaseFragment() {
    val viewModel: MainViewModel
        get() = mainViewModel()

    /** Shows the activity's progress bar. */
    fun showLoading() {
        (activity as? MainActivity)?.setLoading(true)
    }

    fun hideLoading() {
        (activity as? MainActivity)?.setLoading(false)
    }

    /** Reloads the screen shown in the content pane. */
    fun refreshContent() {
        (childFragmentManager.findFragmentById(R.id.user_data) as? BaseFragment)?.onRefresh()
    }

    lateinit var binding: NavigationBinding

    /** The live player's view model, kept in this shell's store for the guide, the side menu and the player: Back first leaves its fullscreen mode. */
    val sharedViewModel: LivePlayerViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        NavigationBinding.inflate(inflater, container, false).also { binding = it }.root

    /** Opens the side menu, its first screen and the live player (which plays the last channel if so set), then applies the view model's navigation and progress events and handles Back. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view made again (back from a player) keeps the panes' screens; only an empty content pane gets the menu and Home.
        if (childFragmentManager.findFragmentById(R.id.user_data) == null) childFragmentManager.commit {
            replace(R.id.navigation, MainNavigationFragment::class.java, null)
            replace(R.id.user_data, HomeFragment::class.java, null)
        }
        if (childFragmentManager.findFragmentById(R.id.livePlayer) == null) {
            childFragmentManager.commit { replace(R.id.livePlayer, LivePlayerFragment::class.java, null) }
            // Nothing plays yet: the player starts in the preview, unless auto play asks for fullscreen.
            sharedViewModel.setPlaybackMode(PlaybackMode.PREVIEW)
            sharedViewModel.playLastChannel()
        }
        viewModel.fragmentsLiveData.observe(viewLifecycleOwner, ActionCallback<NavigationEvent?, Unit>(0, this, binding)::invoke)
        // A finished sync reloads the screen shown
        viewModel.refreshLiveData.observe(viewLifecycleOwner) { ActionHandler(7, this)(it) }
        viewModel.loadingState.observe(viewLifecycleOwner, ObserverCallback<ProgressEvent?, Unit>(binding, 0, this)::invoke)
        viewModel.newMessage.observe(viewLifecycleOwner, EventHandler(7, this)::invoke)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = CallbackDispatcher(7, this))
    }

    /** Asks before leaving the app; Yes exits through FragmentActionHandler kind 0. */
    fun confirmExit() {
        MessageDialog().apply {
            hostManager = this@MainFragment.childFragmentManager
            title = "Exit"
            message = "Do you want to exit the app?"
            positiveText = "Yes"
            negativeText = "No"
            positiveListener = FragmentActionHandler<DialogInterface?, Int, Any?>(0, this@MainFragment)
        }.show()
    }

    /** Shows the backdrop behind the navigation and content panes. */
    fun prepareBackdrop() {
        binding.backdrop.visibility = View.VISIBLE
    }

    /** The same binding as [binding]. */
    @JvmName("bindingOf")
    fun getBinding() = binding

    /** The same view model as [sharedViewModel]. */
    @JvmName("sharedViewModelOf")
    fun getSharedViewModel() = sharedViewModel
}
