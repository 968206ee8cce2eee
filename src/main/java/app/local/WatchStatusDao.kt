/*
 * Stores movie and series watch status, each insert replacing any row with the same key.
 */
package app.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.repository.EpisodePosition
import com.welbera.dataprovider.models.MovieStatus
import com.welbera.dataprovider.models.SeriesStatus

/**
 * How far the user watched movies, episodes and series.
 */
@Dao
interface WatchStatusDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveWatchStatus(status: MovieStatus)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(status: SeriesStatus)

    /**
     * Looks the id up as MovieStatus.sid and maps statusText to status. An id with no row gives
     * null.
     */
    @Query("SELECT statusText AS status, position FROM MovieStatus WHERE sid = :id")
    suspend fun getSeriesPosition(id: Int): EpisodePosition?
}
