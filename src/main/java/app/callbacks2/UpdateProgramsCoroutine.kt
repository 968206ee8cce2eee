package app.callbacks2

import app.utils.isTrue
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import kotlinx.coroutines.withContext

/**
 * Body of the coroutine launched in [LivePlayerViewModel]'s scope to refresh the programs of a channel.
 */
internal suspend fun updatePrograms(viewModel: LivePlayerViewModel, id: Int, programId: Int) {
    // This runs before the channel is read, so the catchup value read next comes after this
    // update.
    viewModel.sourceRepository.updateCatchup(id)
    val channel = viewModel.channelRepository.channelWithId(id)

    // The catch-up window runs from archiveDays before now up to now.
    val now = DateTime.now()
    if (isTrue(channel.catchup)) {
        val schedule = viewModel.sessionStore.api.getPrograms(id, now.minusDays(channel.archiveDays).millis, now.millis)
        viewModel.playlistManager.setPrograms(id, schedule)
        // A programId of 0 or less sets the programs without selecting one.
        if (programId > 0) {
            viewModel.playlistManager.selectProgramById(programId)
        }
    } else {
        viewModel.playlistManager.items.find { it.id == id }?.hasArchive = false
        // The programme on air is the latest one that started in the last day.
        val program = withContext(Dispatchers.IO) {
            viewModel.sessionStore.api.getPrograms(id, now.minusDays(1).millis, now.millis).lastOrNull()
        }
        // A null result leaves the current programs as they were.
        program?.let {
            viewModel.playlistManager.setPrograms(id, listOf(it))
        }
    }
}

/** Runs [updatePrograms] as a coroutine block; [continuation] is not used. */
internal class UpdateProgramsCoroutine(
    private val viewModel: LivePlayerViewModel,
    private val id: Int,
    private val programId: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = updatePrograms(viewModel, id, programId)
}
