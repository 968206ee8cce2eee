/*
 * Saves one History entry through the view model's watch history repository, running the write on
 * the IO dispatcher and suspending until it finishes.
 */
package app.player2

import com.welbera.dataprovider.models.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveHistoryJob(
    val viewModel: PlayerViewModel,
    val history: History,
) {
    suspend operator fun invoke() {
        // With no program repository, nothing is saved.
        viewModel.watchHistoryRepository?.let { repository ->
            withContext(Dispatchers.IO) {
                repository.saveHistory(history)
            }
        }
    }
}
