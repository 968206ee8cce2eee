package app.local

import androidx.room.Dao
import androidx.room.Query
import com.welbera.dataprovider.models.Serie

@Dao
abstract class SeriesDao : PlaylistDao<Serie>() {
    @Query("SELECT id FROM Series")
    abstract suspend fun existingIds(): List<Int>

    @Query("DELETE FROM Series WHERE id IN (:ids)")
    abstract suspend fun deleteIds(ids: List<Int>)
}
