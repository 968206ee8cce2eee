/*
 * Refreshes the channel's catchup data, then on the main thread clears the guide selection and
 * opens the channel menu with a loader for a chosen day's programs and a click handler.
 */
package app.guide

import app.menu.ClickHandler
import app.util.ViewInflater
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Program
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GuideFragment.ChannelMenuCoroutine(channel: ChannelResult, program: Program?) {
    guideViewModel.remoteRepository.updateCatchup(channel.id)
    // The menu and the guide view are touched only on the main dispatcher, after the catchup
    // update has returned.
    withContext(Dispatchers.Main) {
        binding.epgViewer.clearSelection()
        ViewInflater.showChannelMenu(
            this@ChannelMenuCoroutine,
            channel,
            { menuItem: Menu ->
                val viewModel = guideViewModel
                val channelId = channel.id
                // Whole selected day, or up to now for today
                val (startTime, endTime) = ViewInflater.catchupDayRange(menuItem)

                // The menu calls this loader with the chosen item, and the fetched program list is
                // what it gets back.
                viewModel.sessionStore.api.getPrograms(channelId, startTime, endTime)
            },
            ClickHandler(this@ChannelMenuCoroutine, 5, channel),
            program
        )
    }
}
