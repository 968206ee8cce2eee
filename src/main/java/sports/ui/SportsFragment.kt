/*
 * Shows sports rows from SportsViewModel in a list, using a lazily built adapter. Item, channel
 * and event clicks go to shared callback objects that take this fragment as their target, and
 * channel clicks end up in playChannel. The activity-scoped MainViewModel supplies settings and
 * navigation indexes, and the activity-scoped LivePlayerViewModel plays the chosen channel.
 * Observers are added in onViewCreated and removed in onDestroyView.
 */
package sports.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.callbacks2.LivePlayerViewModel
import app.episodes.ActionCallback
import app.playlist.FragmentActionHandler
import app.playlist.MainViewModel
import app.playlist.PlaybackMode
import app.playback.getStreamUrl
import app.ui.EventHandler
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentSportsBinding
import com.welbera.dataprovider.models.Channel
import sports.adapter.SportsAdapter
import util.ExternalPlayer
import app.base.BaseFragment
import app.utils.viewBinding

class SportsFragment : BaseFragment() {

    val binding by viewBinding(FragmentSportsBinding::bind)
    val sportsViewModel by viewModels<SportsViewModel>()

    /**
     * Scoped to the activity, so this fragment gets the same instance as anything else that asks
     * the activity for one.
     */
    val mainViewModel by viewModels<MainViewModel>(ownerProducer = {
        requireActivity()
    })

    private val livePlayerViewModel by viewModels<LivePlayerViewModel>(ownerProducer = {
        requireActivity()
    })

    private val itemListener = FragmentActionHandler<Any?, Any?, Any?>(1, this)

    /**
     * Created once per fragment instance, so the same adapter is reattached when the view is
     * recreated.
     */
    val adapter by lazy {
        SportsAdapter()
    }

    private val channelClickListener = SportsActionHandler(0, this)

    private val eventClickListener = SportsDialogHandler(0, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return FragmentSportsBinding.bind(inflater.inflate(R.layout.fragment_sports, container, false)).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            // The listeners are set before the adapter is attached and rows are submitted, so the
            // first bound rows already have them.
            adapter.itemListener = itemListener
            adapter.channelClickListener = channelClickListener
            adapter.eventClickListener = eventClickListener

            title.text = getString(R.string.sports)
            recyclerView.adapter = adapter

            sportsViewModel.rowsLiveData.observe(viewLifecycleOwner) {
                adapter.submitList(it)
            }

            sportsViewModel.eventLiveData.observe(viewLifecycleOwner, ActionCallback(3, this@SportsFragment))

            mainViewModel.navigationLiveData.observe(viewLifecycleOwner, SportsIndexObserver(this@SportsFragment))
            // -1 marks that no row is selected each time the view is created.
            sportsViewModel.selectedIndex.value = -1
            sportsViewModel.menuLiveData.observe(viewLifecycleOwner) { EventHandler(8, this@SportsFragment)(it) }
        }
    }

    // A second selection of the playing channel opens it full screen, or in the configured external player.
    fun playChannel(channel: Channel) {
        // A repeat is found by stream id, so a different Channel object for the same stream still
        // counts as the current selection.
        if (sportsViewModel.selectedChannel?.streamId == channel.streamId) {
            // An empty externalPlayer setting means the built-in player is switched to full
            // screen.
            if (mainViewModel.settings.playerSettings.externalPlayer == "") {
                livePlayerViewModel.setPlaybackMode(PlaybackMode.FULLSCREEN)
            } else {
                // Both settings.user and settings.server must be set, or the non-null assertions
                // throw.
                sportsViewModel.selectedChannel?.also { channel ->
                    val user = mainViewModel.settings.user!!
                    val server = mainViewModel.settings.server!!
                    // If getStreamUrl returns null, nothing opens.
                    channel.getStreamUrl(user, server, "ts")?.also { url ->
                        ExternalPlayer.open(
                            requireContext(),
                            url,
                            mainViewModel.settings.playerSettings.externalPlayer
                        )
                    }
                }
            }
        } else {
            // The selection is stored after playback starts, so the next click on this stream
            // takes the repeat branch above.
            livePlayerViewModel.playChannel(channel)
            sportsViewModel.selectedChannel = channel
        }
    }

    override fun onDestroyView() {
        // This runs before super so that viewLifecycleOwner, which requires a view, can still be
        // read.
        sportsViewModel.run {
            rowsLiveData.removeObservers(viewLifecycleOwner)
            eventLiveData.removeObservers(viewLifecycleOwner)
            menuLiveData.removeObservers(viewLifecycleOwner)
        }
        mainViewModel.navigationLiveData.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

}
