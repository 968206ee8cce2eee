package app.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import com.welbera.dataprovider.models.Serie
import com.welbera.dataprovider.models.SeriesResult

@Dao
abstract class SeriesDao : PlaylistDao<Serie>() {
    @Query("SELECT id FROM Series")
    abstract suspend fun existingIds(): List<Int>

    @Query("DELETE FROM Series WHERE id IN (:ids)")
    abstract suspend fun deleteIds(ids: List<Int>)

    /** The series changed last. */
    @Query("SELECT * FROM Series ORDER BY lastModified DESC LIMIT 20")
    abstract suspend fun getRecentShows(): List<SeriesResult>

    @Query("SELECT * FROM Series WHERE categoryId = :categoryId ORDER BY num")
    abstract fun pagedSeriesInCategory(categoryId: Int): PagingSource<Int, SeriesResult>

    @Query("SELECT * FROM Series WHERE categoryId = :categoryId ORDER BY name ASC")
    abstract fun pagedSeriesAToZ(categoryId: Int): PagingSource<Int, SeriesResult>

    @Query("SELECT * FROM Series WHERE categoryId = :categoryId ORDER BY name DESC")
    abstract fun pagedSeriesZToA(categoryId: Int): PagingSource<Int, SeriesResult>

    @Query("SELECT * FROM Series WHERE categoryId = :categoryId ORDER BY lastModified DESC")
    abstract fun pagedSeriesByDate(categoryId: Int): PagingSource<Int, SeriesResult>

    @Query("SELECT * FROM Series WHERE id = :id")
    abstract suspend fun getSeriesResult(id: Int): SeriesResult?
}
