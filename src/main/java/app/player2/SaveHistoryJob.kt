package app.player2

import com.welbera.dataprovider.models.History
import d8.U_2
import kotlinx.coroutines.withContext

class SaveHistoryJob(
    val viewModel: PlayerViewModel,
    val history: History,
) {
    suspend operator fun invoke() {
        // With no current item, nothing is saved.
        viewModel.currentItem?.let { item ->
            withContext(U_2.c) {
                item.saveHistory(history)
            }
        }
    }
}
