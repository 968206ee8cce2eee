/*
 * Room queries over movies. Most of them build on RESULT, so each row carries its watch status,
 * its position and a favourite flag. The type parameter defaults to movie and only feeds RESULT's
 * favourite check. The four paged sources list one category in different orders. existingIds and
 * deleteIds let callers compare stored ids and remove chosen ones.
 */
package app.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import com.welbera.dataprovider.models.Movie
import com.welbera.dataprovider.models.MovieResult

@Dao
abstract class MovieDao : PlaylistDao<Movie>() {
    @Query("SELECT id FROM Movie")
    abstract suspend fun existingIds(): List<Int>

    @Query("DELETE FROM Movie WHERE id IN (:ids)")
    abstract suspend fun deleteIds(ids: List<Int>)

    /** The movies added last. */
    @Query(RESULT + "ORDER BY M.added DESC LIMIT 20")
    abstract suspend fun getRecentMovies(type: String = "movie"): List<MovieResult>

    /**
     * Sorts by the movie's num within the category. The A-to-Z, Z-to-A and by-date sources differ
     * only in their ORDER BY: name ascending, name descending, or added newest first.
     */
    @Query(RESULT + "WHERE M.categoryId = :categoryId ORDER BY M.num")
    abstract fun pagedMoviesInCategory(categoryId: Int, type: String = "movie"): PagingSource<Int, MovieResult>

    @Query(RESULT + "WHERE M.categoryId = :categoryId ORDER BY M.name ASC")
    abstract fun pagedMoviesAToZ(categoryId: Int, type: String = "movie"): PagingSource<Int, MovieResult>

    @Query(RESULT + "WHERE M.categoryId = :categoryId ORDER BY M.name DESC")
    abstract fun pagedMoviesZToA(categoryId: Int, type: String = "movie"): PagingSource<Int, MovieResult>

    @Query(RESULT + "WHERE M.categoryId = :categoryId ORDER BY M.added DESC")
    abstract fun pagedMoviesByDate(categoryId: Int, type: String = "movie"): PagingSource<Int, MovieResult>

    @Query(RESULT + "WHERE M.id = :id")
    abstract suspend fun getMovieResult(id: Int, type: String = "movie"): MovieResult

    /**
     * RESULT ends with a trailing space and no WHERE, so each query appends its own WHERE or ORDER
     * BY. The LEFT JOIN keeps movies with no MovieStatus row; for those, status and timestamp come
     * back null.
     */
    companion object {
        /** A movie with the user's watch status and position and whether it is a favourite of [type]. */
        const val RESULT = "SELECT M.*, S.statusText AS status, S.position AS timestamp, " +
            "EXISTS(SELECT 1 FROM Favorite F WHERE F.itemId = M.id AND F.type = :type) AS favourite " +
            "FROM Movie M LEFT JOIN MovieStatus S ON S.sid = M.id "
    }
}
