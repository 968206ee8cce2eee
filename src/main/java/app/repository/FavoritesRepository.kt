package app.repository

import app.local.FavoritesDao
import com.welbera.dataprovider.models.Favorite

/**
 * The user's favourite channels, movies and series.
 */
class FavoritesRepository(val dao: FavoritesDao) {
    suspend fun saveFavorite(type: String, itemId: Int) = dao.insertAll(listOf(Favorite().also {
        it.itemId = itemId
        it.type = type
        it.timestamp = System.currentTimeMillis()
    }))

    suspend fun removeFavorite(type: String, itemId: Int) = dao.delete(itemId, type)

    /** Every favourite with its item's name. */
    suspend fun favorites() = dao.favoritesWithData("live", "movie", "series")
}
