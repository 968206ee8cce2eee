package app.repository

import app.local.WatchHistoryDao
import app.local.WatchStatusDao

/**
 * How far the user watched; the operations are extensions in this package.
 */
class WatchStatusRepository(val watchStatusDao: WatchStatusDao, val watchHistoryDao: WatchHistoryDao) {
    /** The record DAO: the same one as [watchStatusDao]. */
    val recordDao: WatchStatusDao get() = watchStatusDao
}
