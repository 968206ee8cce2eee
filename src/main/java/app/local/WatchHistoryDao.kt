/*
 * Pages History rows newest first by timestamp. Through PlaylistDao, it also inserts them in bulk,
 * replacing rows that clash.
 */
package app.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import com.welbera.dataprovider.models.History

/**
 * What the user watched.
 */
@Dao
abstract class WatchHistoryDao : PlaylistDao<History>() {
    @Query("SELECT * FROM History ORDER BY timestamp DESC")
    abstract fun pagingSource(): PagingSource<Int, History>
}
