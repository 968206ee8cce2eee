package app.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.callbacks2.LivePlayerViewModel
import app.playlist.PlaybackMode
import kotlinx.coroutines.launch

/** A channel's preview: the live player plays the channel of the "channel" argument in its preview box over this pane. The component injects its VPN connector through its base. */
class PreviewFragment : BaseFragment() {
    /** The live player's view model, in the main shell's store (this screen sits in its content pane). */
    val playerViewModel: LivePlayerViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        playerViewModel.setPlaybackMode(PlaybackMode.PREVIEW)
        playerViewModel.viewModelScope.launch { playerViewModel.selectChannel(requireArguments().getInt("channel")) }
    }
}
