package app.local

import androidx.room.Dao
import androidx.room.Query
import com.welbera.dataprovider.models.Movie

@Dao
abstract class MovieDao : PlaylistDao<Movie>() {
    @Query("SELECT id FROM Movie")
    abstract suspend fun existingIds(): List<Int>

    @Query("DELETE FROM Movie WHERE id IN (:ids)")
    abstract suspend fun deleteIds(ids: List<Int>)
}
