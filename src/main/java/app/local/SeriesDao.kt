/*
 * Room queries over series. Most of them build on RESULT, which returns the series columns and a
 * favourite flag, with no watch status. The type parameter defaults to series and is used only in
 * that favourite check. The paged sources list one category in four orders. existingIds and
 * deleteIds let callers compare stored ids and remove chosen ones.
 */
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
    @Query(RESULT + "ORDER BY S.lastModified DESC LIMIT 20")
    abstract suspend fun getRecentShows(type: String = "series"): List<SeriesResult>

    /**
     * Sorts by num within the category. The other paged sources sort by name ascending, name
     * descending, or lastModified newest first.
     */
    @Query(RESULT + "WHERE S.categoryId = :categoryId ORDER BY S.num")
    abstract fun pagedSeriesInCategory(categoryId: Int, type: String = "series"): PagingSource<Int, SeriesResult>

    @Query(RESULT + "WHERE S.categoryId = :categoryId ORDER BY S.name ASC")
    abstract fun pagedSeriesAToZ(categoryId: Int, type: String = "series"): PagingSource<Int, SeriesResult>

    @Query(RESULT + "WHERE S.categoryId = :categoryId ORDER BY S.name DESC")
    abstract fun pagedSeriesZToA(categoryId: Int, type: String = "series"): PagingSource<Int, SeriesResult>

    @Query(RESULT + "WHERE S.categoryId = :categoryId ORDER BY S.lastModified DESC")
    abstract fun pagedSeriesByDate(categoryId: Int, type: String = "series"): PagingSource<Int, SeriesResult>

    /**
     * The return is nullable, so an id with no series gives null.
     */
    @Query(RESULT + "WHERE S.id = :id")
    abstract suspend fun getSeriesResult(id: Int, type: String = "series"): SeriesResult?

    companion object {
        /** A series and whether it is a favourite of [type]. */
        const val RESULT = "SELECT S.*, EXISTS(SELECT 1 FROM Favorite F WHERE F.itemId = S.id AND F.type = :type) AS favourite FROM Series S "
    }
}
