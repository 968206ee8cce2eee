package app.callbacks2

import app.channels2.ChannelsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * A click in the channel list: [index] into the list's [channelIds] becomes the selected index, and
 * the channel there is loaded; -1 (a channel not in the list) selects nothing.
 */
class ChannelSelectionTask(val viewModel: ChannelsViewModel, val channelIds: List<Int>, val index: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectedIndex.value = index
        channelIds.getOrNull(index)?.let { viewModel.channels.value = viewModel.channelRepository.channelWithId(it) }
    }
}
