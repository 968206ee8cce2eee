/*
 * Sends the favorites changed since the stored sync time to the server and saves what the server
 * returns into the local favorites store.
 */
package app.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncFavoritesFetch(
    private val repository: RemoteRepository
) {
    suspend fun fetch() : Boolean? {
        // When no sync time is stored, 0 is used.
        val lastSync = repository.settings.store.entry("favs_sync_time").get(Long::class) ?: 0L
        // Without a session key it returns false before touching the local store.
        val session = repository.settings.sessionKey() ?: return false
        val favorites = repository.favoritesDao.favoritesSince(lastSync)
        val response = withContext(Dispatchers.IO) {
            syncFavoriteStreamsBody(repository.userApi, favorites, session, lastSync)
        }
        // Server favorites are stored only on success; the result reports that success even when
        // no data came back.
        if (response.isSuccessful()) {
            response.data()?.let {
                repository.favoritesDao.insertAll(it)
            }
        }
        return response.isSuccessful()
    }
}
