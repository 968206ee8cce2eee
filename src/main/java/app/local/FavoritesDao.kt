/*
 * Room access to favourites. Each favourite is matched by itemId together with type, so the same
 * id can be a favourite under different types. delete removes only the row of the given type, and
 * insertAll replaces rows that clash on the table's key.
 */
package app.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welbera.dataprovider.models.Favorite
import com.welbera.dataprovider.models.FavoriteWithData

@Dao
interface FavoritesDao {
    @Query("SELECT EXISTS(SELECT 1 FROM Favorite WHERE itemId = :itemId AND type = :type)")
    suspend fun isFavorite(itemId: Int, type: String): Boolean

    /**
     * The comparison is strict, so a favourite stamped exactly at time is left out.
     */
    @Query("SELECT * FROM Favorite WHERE timestamp > :time")
    suspend fun favoritesSince(time: Long): List<Favorite>

    /** Every favourite with its item's name, from the table of its type ([live], [movie] or [series]). */
    @Query(
        "SELECT F.*, COALESCE(C.name, M.name, S.name) AS name FROM Favorite F " +
            "LEFT JOIN Channel C ON F.type = :live AND C.id = F.itemId " +
            "LEFT JOIN Movie M ON F.type = :movie AND M.id = F.itemId " +
            "LEFT JOIN Series S ON F.type = :series AND S.id = F.itemId ORDER BY F.timestamp"
    )
    /**
     * Each join fires only when the favourite's type equals that table's argument. With distinct
     * arguments, COALESCE gets at most one name, and a favourite whose item row is gone still
     * appears with a null name.
     */
    suspend fun favoritesWithData(live: String, movie: String, series: String): List<FavoriteWithData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(favorites: List<Favorite>)

    @Query("DELETE FROM Favorite WHERE itemId = :itemId AND type = :type")
    suspend fun delete(itemId: Int, type: String)
}
