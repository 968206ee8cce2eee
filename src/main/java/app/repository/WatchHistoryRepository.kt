package app.repository

import app.local.WatchHistoryDao
import com.welbera.dataprovider.models.History

/**
 * What the user watched, most recent first.
 */
class WatchHistoryRepository(val dao: WatchHistoryDao) {
    fun pagingSource() = dao.pagingSource()

    suspend fun saveHistory(history: History) = dao.insertAll(listOf(history))
}
