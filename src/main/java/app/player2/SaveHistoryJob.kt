package app.player2

import com.welbera.dataprovider.models.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveHistoryJob(
    val viewModel: PlayerViewModel,
    val history: History,
) {
    suspend operator fun invoke() {
        // With no current item, nothing is saved.
        viewModel.currentItem?.let { item ->
            withContext(Dispatchers.IO) {
                item.saveHistory(history)
            }
        }
    }
}
