/*
 * Room access to CatchupUpdated rows by id. get returns null when no row matches, and insert
 * overwrites a row with the same key.
 */
package app.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welbera.dataprovider.models.CatchupUpdated

@Dao
interface CatchupUpdatedDao {
    @Query("SELECT * FROM CatchupUpdated WHERE id = :id")
    suspend fun get(id: Int): CatchupUpdated?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(updated: CatchupUpdated)
}
