/*
 * Returns the record DAO's episode position for series id.
 */
package app.repository

suspend fun WatchStatusRepository.getSeriesPosition(id: Int): EpisodePosition?
    = recordDao.getSeriesPosition(id)
