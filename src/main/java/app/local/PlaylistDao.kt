package app.local

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction

/**
 * What the playlist sync does with each of its tables: replace rows and run steps in one
 * transaction.
 */
abstract class PlaylistDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(items: List<T>)

    @Transaction
    open suspend fun transaction(block: suspend PlaylistDao<T>.() -> Unit) = block()
}
