/*
 * Loads a series' info on the IO dispatcher and flags it from the local favorites store, checking
 * the id under the type "series". With no data it returns null without querying favorites.
 */
package app.repository

import com.welbera.dataprovider.models.SeriesInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteSeriesInfoFetch(
    private val repository: RemoteRepository,
    private val seriesId: Int
) {
    suspend fun fetch(): SeriesInfo? {
        val response = withContext(Dispatchers.IO) {
            seriesInfoBody(
                repository.api,
                seriesId
            )
        }
        return response.data()?.also {
            it.setFavorite(repository.favoritesDao.isFavorite(seriesId, "series"))
        }
    }
}
