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

    /** The programmes of the channel with [channelId] that start between [start] and [end] (ms). */
    @Query("SELECT P.* FROM Program P JOIN Channel C ON P.channelId = C.epgChannelId WHERE C.id = :channelId AND P.start >= :start AND P.start < :end ORDER BY P.start")
    abstract suspend fun getPrograms(channelId: Int, start: Long, end: Long): List<Program>

    @Query("SELECT COUNT(*) FROM Program")
    abstract suspend fun count(): Int
}
