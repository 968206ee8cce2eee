package app.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welbera.dataprovider.models.Favorite

@Dao
interface FavoritesDao {
    @Query("SELECT EXISTS(SELECT 1 FROM Favorite WHERE itemId = :itemId AND type = :type)")
    suspend fun isFavorite(itemId: Int, type: String): Boolean

    @Query("SELECT * FROM Favorite WHERE timestamp > :time")
    suspend fun favoritesSince(time: Long): List<Favorite>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(favorites: List<Favorite>)

    @Query("DELETE FROM Favorite WHERE itemId = :itemId AND type = :type")
    suspend fun delete(itemId: Int, type: String)
}
