/*
 * Handles a pick from the channel menu. It finds the ChannelResult whose streamId equals the menu
 * item's id. Picking a channel that is not yet selected plays it and records it as selected.
 * Picking the already selected channel again switches to fullscreen, or sends its stream URL to
 * the configured external player.
 */
package events

import app.dialogs.MenuFragment
import app.playlist.PlaybackMode
import app.playback.getStreamUrl
import app.sports.AutoSportsFragment
import app.util.cast
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Menu

class ChannelSelectListener(private val channels: List<ChannelResult>, private val menuFragment: MenuFragment, private val fragment: AutoSportsFragment): (Any?) -> Unit {

    override fun invoke(item: Any?) {
        // A null or non-Menu item throws here, before dismiss runs.
        val menu = item as Menu
        // With no matching channel, nothing happens except dismissing the menu.
        val channel = channels.firstOrNull { it.streamId == menu.id }
        channel?.let {

            if(fragment.autoSportsViewModel.selectedChannel?.streamId == channel.streamId) {
                // An empty externalPlayer setting means the built-in player is used, so it only
                // switches to fullscreen.
                if (fragment.mainViewModel.settings.playerSettings.externalPlayer == "") {
                    fragment.playerViewModel.playbackMode = PlaybackMode.FULLSCREEN
                } else {
                    // Hand the stream of the selected channel to the external player
                    fragment.autoSportsViewModel.selectedChannel?.getStreamUrl(
                        fragment.mainViewModel.settings.user!!,
                        fragment.mainViewModel.settings.server!!,
                        "ts"
                    )?.let { link ->
                        cast(fragment.requireContext(), link, fragment.mainViewModel.settings.playerSettings.externalPlayer)
                    }
                }
            } else {
                // Playing and then recording the selection makes the next pick of the same channel
                // take the branch above.
                channel?.let { fragment.playerViewModel.playChannel(it) }
                channel?.let { fragment.autoSportsViewModel.selectedChannel = it }
            }

        }
        // Runs for every pick, whether or not a channel matched.
        menuFragment.dismiss()
    }

}
