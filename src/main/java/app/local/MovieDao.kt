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
    @Query("SELECT * FROM Movie ORDER BY added DESC LIMIT 20")
    abstract suspend fun getRecentMovies(): List<MovieResult>

    @Query("SELECT * FROM Movie WHERE categoryId = :categoryId ORDER BY num")
    abstract fun pagedMoviesInCategory(categoryId: Int): PagingSource<Int, MovieResult>

    @Query("SELECT * FROM Movie WHERE categoryId = :categoryId ORDER BY name ASC")
    abstract fun pagedMoviesAToZ(categoryId: Int): PagingSource<Int, MovieResult>

    @Query("SELECT * FROM Movie WHERE categoryId = :categoryId ORDER BY name DESC")
    abstract fun pagedMoviesZToA(categoryId: Int): PagingSource<Int, MovieResult>

    @Query("SELECT * FROM Movie WHERE categoryId = :categoryId ORDER BY added DESC")
    abstract fun pagedMoviesByDate(categoryId: Int): PagingSource<Int, MovieResult>

    @Query("SELECT * FROM Movie WHERE id = :id")
    abstract suspend fun getMovieResult(id: Int): MovieResult
}
