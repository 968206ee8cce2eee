/*
 * Stores the channel as a "live" favorite in the favorites repository, doing the write on the IO
 * dispatcher.
 */
package app.guide

import app.menu.GuideViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GuideViewModel.AddFavoriteCoroutine(channel: Int) {
    val repository = favoritesRepository
    withContext(Dispatchers.IO) {
        repository.saveFavorite("live", channel)
    }
}
