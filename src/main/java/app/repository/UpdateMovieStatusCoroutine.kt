/*
 * Saves a movie's watch position and status text, stamped with the current time.
 */
package app.repository

import com.welbera.dataprovider.models.MovieStatus
import java.util.Date

suspend fun WatchStatusRepository.updateMovieStatus(movieId: Int, position: Long, statusText: String)
    = watchStatusDao.saveWatchStatus(MovieStatus(sid = movieId).apply {
        this.position = position
        this.statusText = statusText
        updatedAt = Date()
    })
