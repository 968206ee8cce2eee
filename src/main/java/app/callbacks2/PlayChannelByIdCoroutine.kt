package app.callbacks2

import org.joda.time.DateTime

/**
 * Refreshes the catch-up programmes of the channel with [id] and hands them to the playlist; a
 * [programId] above 0 then selects that programme.
 */
class PlayChannelByIdCoroutine(val viewModel: LivePlayerViewModel, val id: Int, val programId: Int) {
    suspend operator fun invoke() {
        viewModel.sourceRepository.updateCatchup(id)
        val channel = viewModel.channelRepository.channelWithId(id)
        // The catch-up window runs from archiveDays before now up to now.
        val now = DateTime.now()
        val programs = viewModel.sessionStore.api.getPrograms(id, now.minusDays(channel.archiveDays).millis, now.millis)
        viewModel.playlistManager.setPrograms(id, programs)
        if (programId > 0) {
            viewModel.playlistManager.selectProgramById(programId)
        }
    }
}
