package app.callbacks2

import app.utils.isTrue
import d8.U_2
import kotlinx.coroutines.withContext

/**
 * Body of the coroutine started by [LivePlayerViewModel] to refresh the programs of a channel.
 */
internal suspend fun updatePrograms(viewModel: LivePlayerViewModel, id: Int, number: Int) {
    // This runs before the channel is read, so the catchup value read next comes after this
    // update.
    viewModel.sourceRepository.updateCatchup(id)
    val channel = viewModel.channelRepository.getChannelWithId(id)

    if (isTrue(channel.catchup)) {
        val schedule = viewModel.sessionStore.programSource.getPrograms(id)
        viewModel.playlistManager.setPrograms(id, schedule)
        // A number of 0 or less sets the programs without selecting one.
        if (number > 0) {
            viewModel.playlistManager.select(number)
        }
    } else {
        viewModel.playlistManager.getState().enabled = false
        // A channel without a url returns here and leaves the playlist disabled.
        val url = channel.url ?: return
        val program = withContext(U_2.c) {
            viewModel.sessionStore.resolveStream(url)
        }
        // A null result leaves the current programs as they were.
        program?.let {
            viewModel.playlistManager.setPrograms(id, listOf(it))
        }
    }
}
