package app.repository

import com.welbera.dataprovider.models.SeriesStatus
import java.util.Date

/**
 * Each call stamps the row with the current time as its update time.
 */
suspend fun WatchStatusRepository.updateSeriesStatus(
    seriesId: Int,
    seasonId: Int,
    episodeId: Long,
    status: String
) = watchStatusDao.insert(SeriesStatus(seriesId, seasonId).apply {
    setEpisodeId(episodeId)
    setStatus(status)
    setUpdatedAt(Date())
})
