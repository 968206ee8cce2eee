package app.repository

import com.welbera.dataprovider.models.SeriesStatus
import java.util.Date

/**
 * Each call stamps the row with the current time as its update time. The episode's own status and
 * [position] are kept as well, where [getSeriesPosition] reads them.
 */
suspend fun WatchStatusRepository.updateSeriesStatus(
    seriesId: Int,
    seasonId: Int,
    episodeId: Long,
    status: String,
    position: Long
) = watchStatusDao.insert(SeriesStatus(seriesId, seasonId).apply {
    setEpisodeId(episodeId)
    setStatus(status)
    setUpdatedAt(Date())
}).also { updateMovieStatus(episodeId.toInt(), position, status) }
