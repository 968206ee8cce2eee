package app.repository

/** The ids of the channels that [id] selects: the same as [ChannelRepository.channelIds]. */
class LoadChannelIdsCoroutine(private val id: Int, private val channelRepository: ChannelRepository) {
    suspend operator fun invoke(): List<Int> = channelRepository.channelIds(id)
}
