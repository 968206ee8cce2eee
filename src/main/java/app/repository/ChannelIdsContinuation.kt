/*
 * Chooses channel ids by id: positive for its category, -1 last watched, otherwise all.
 */
package app.repository

internal suspend fun channelIds(id: Int, channelRepository: ChannelRepository) = when {
    id > 0 -> channelRepository.api.channelIdsInCategory(id)
    id == -1 -> channelRepository.api.lastWatchedChannelIds()
    else -> channelRepository.api.allChannelIds()
}
