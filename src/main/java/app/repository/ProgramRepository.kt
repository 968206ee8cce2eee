package app.repository

import app.local.WatchHistoryDao

/**
 * What the user watched, most recent first.
 */
class ProgramRepository(val dao: WatchHistoryDao) {
    fun pagingSource() = dao.pagingSource()
}
