package app.repository

/**
 * The nullable result passes straight through from the watch status DAO.
 */
suspend fun WatchStatusRepository.getSeriesPosition(id: Int): EpisodePosition?
    = watchStatusDao.getSeriesPosition(id)
