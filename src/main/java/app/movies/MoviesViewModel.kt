/*
 * Holds the movies screen's category and sort order, restoring the order from the settings store
 * at creation and writing it back when updateSortOrder receives a different one.
 */
package app.movies

import app.base.BaseViewModel
import app.repository.MovieRepository
import app.repository.FavoritesRepository
import app.repository.WatchHistoryRepository
import app.repository.RemoteRepository
import app.repository.WatchStatusRepository
import app.settings.AppSettings

import com.welbera.dataprovider.models.SortOrder2

import kotlinx.coroutines.CoroutineExceptionHandler

class MoviesViewModel(
    val repository: MovieRepository,
    remoteRepository: RemoteRepository,
    favoritesRepository: FavoritesRepository,
    watchStatusRepository: WatchStatusRepository,
    settings: AppSettings,
    watchHistoryRepository: WatchHistoryRepository,
    handler: CoroutineExceptionHandler
) : BaseViewModel(favoritesRepository, watchHistoryRepository, remoteRepository, watchStatusRepository, handler, settings) {
    /**
     * -1 until updateMovies stores a category.
     */
    var category = -1
    var sortOrder: SortOrder2

    init {
        val savedOrder = settings.store.entry("key_movie_sort_order2").get(String::class)
        // A missing entry gives DEFAULT; a stored name that matches no SortOrder2 constant makes
        // valueOf throw.
        sortOrder = SortOrder2.valueOf(savedOrder ?: "DEFAULT")
        // Publishes the restored order so the fragment's first load can read it.
        sortOrderLiveData.value = sortOrder
    }

    fun updateSortOrder(order: SortOrder2) {
        // Compares against the last saved order.
        if (order != sortOrder) {
            // Writes through the nullable preferences; when it is null the new order is kept only
            // in memory.
            preferences?.let { it.store.entry("key_movie_sort_order2").set(order.name) }
            sortOrder = order
        }
    }
}
