package events

import app.dialogs.MenuFragment
import app.playlist.PlaybackMode
import app.playback.getStreamUrl as streamUrl
import app.sports.AutoSportsFragment
import app.util.cast
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Menu

class ChannelSelectListener(private val channels: List<ChannelResult>, private val view: MenuFragment, private val viewModel: AutoSportsFragment): (Any?) -> Unit {

    override fun invoke(item: Any?) {
        val menu = item as Menu
        // The menu id is matched against channel streamId. With no match nothing plays, but the
        // menu is still dismissed.
        val channel = channels.firstOrNull { it.streamId == menu.id }
        channel?.let {

            // Picking the channel that is already selected does not restart it. It switches to
            // fullscreen, or to the external player if one is set.
            if(viewModel.autoSportsViewModel.selectedChannel?.streamId == channel.streamId) {
                // An empty externalPlayer setting means the built-in player is used.
                if (viewModel.mainViewModel.settings.playerSettings.externalPlayer == "") {
                    viewModel.playerViewModel.playbackMode = PlaybackMode.FULLSCREEN
                } else {
                    // Hand the stream of the selected channel to the external player
                    viewModel.autoSportsViewModel.selectedChannel?.streamUrl(
                        viewModel.mainViewModel.settings.user!!,
                        viewModel.mainViewModel.settings.server!!,
                        "ts"
                    )?.let { link ->
                        cast(viewModel.requireContext(), link, viewModel.mainViewModel.settings.playerSettings.externalPlayer)
                    }
                }
            } else {
                channel?.let { viewModel.playerViewModel.playChannel(it) }
                channel?.let { viewModel.autoSportsViewModel.selectedChannel = it }
            }

        }
        view.dismissMenu()
    }

}
