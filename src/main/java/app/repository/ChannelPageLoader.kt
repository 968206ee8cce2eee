package app.repository

import androidx.paging.PagingSource
import com.welbera.dataprovider.models.ChannelResult

/**
 * Picks the paging source for [categoryId]: a positive id, -1, or any other value.
 */
internal class ChannelPageLoader(
    private val categoryId: Int,
    private val channelRepository: ChannelRepository,
    private val useGenre: Boolean
) {
    /**
     * Positive ids page one category, -1 pages last-watched channels, and zero or other negatives
     * page every channel.
     */
    fun load(): PagingSource<Int, ChannelResult> = when {
            categoryId > 0 -> channelRepository.api.pagedChannelsInCategory(categoryId, useGenre)
            categoryId == -1 -> channelRepository.api.pagedLastWatchedChannels()
            else -> channelRepository.api.pagedAllChannels()
    }
}
