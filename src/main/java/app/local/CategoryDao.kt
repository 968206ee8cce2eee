/*
 * Room queries over Category rows, each scoped to one type, on top of PlaylistDao's bulk insert
 * and transaction.
 */
package app.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.welbera.dataprovider.models.Category

@Dao
abstract class CategoryDao : PlaylistDao<Category>() {
    @Query("SELECT * FROM Category WHERE type = :type ORDER BY position")
    abstract suspend fun categories(type: String): List<Category>

    /**
     * Deletes rows of this type only. For example, type live with ids [3, 5] removes live category
     * 7, while rows of other types stay.
     */
    @Query("DELETE FROM Category WHERE type = :type AND id NOT IN (:ids)")
    abstract suspend fun deleteAllExcept(type: String, ids: List<Int>)

    /**
     * Returns true only when that id exists with locked = 1; a missing id gives false.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM Category WHERE id = :categoryId AND locked = 1)")
    abstract suspend fun isLocked(categoryId: Long): Boolean

    @Update
    abstract suspend fun updateCategory(category: Category)

    @Update
    abstract suspend fun updateAll(categories: List<Category>)
}
