package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.local.PlaylistDao
import com.welbera.dataprovider.models.Program

/**
 * The guide's programmes.
 */
@Dao
abstract class ProgramDao : PlaylistDao<Program>() {
    @Query("DELETE FROM Program WHERE `end` < :time")
    abstract suspend fun deleteOlderThan(time: Long)

    @Query("SELECT COUNT(*) FROM Program")
    abstract suspend fun count(): Int
}
