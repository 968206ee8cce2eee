/*
 * Forwards the id array unchanged to the DAO's channelsWithIds lookup.
 */
package app.repository

internal suspend fun channelsWithIds(
    repository: ChannelRepository,
    ids: IntArray
) = repository.api.channelsWithIds(ids)
