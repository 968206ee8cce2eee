/*
 * Handles a menu choice for a sports event. It finds the first channel result whose streamId
 * matches the item id, makes it the event's channel and plays it.
 */
package sports.ui

import app.dialogs.MenuFragment
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.SportsEvent

internal class SportsMenuHandler(
    private val state: Pair<SportsEvent, List<ChannelResult>>,
    private val menuDialog: MenuFragment,
    private val fragment: SportsFragment
) : (Menu) -> Unit {

    override fun invoke(item: Menu) {
        state.second.firstOrNull { channelResult -> channelResult.streamId == item.id }?.let {
            state.first.channel = it
            fragment.playChannel(it)
        }
        // The menu closes even when no channel matched and the event was left unchanged.
        menuDialog.dismiss()
    }
}
