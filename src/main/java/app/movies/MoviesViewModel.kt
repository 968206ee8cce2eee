package app.movies

import androidx.lifecycle.MutableLiveData
import app.content.ContentViewModel
import app.prefs.put
import app.repository.CategoryRepository
import app.repository.FavoriteRepository
import app.repository.HistoryRepository
import app.repository.MovieRepository
import app.repository.SearchRepository
import app.settings.AppSettings

import com.welbera.dataprovider.models.SortOrder2

import kotlinx.coroutines.CoroutineExceptionHandler

class MoviesViewModel(
    val repository: MovieRepository,
    historyRepository: HistoryRepository,
    categoryRepository: CategoryRepository,
    searchRepository: SearchRepository,
    settings: AppSettings,
    favoriteRepository: FavoriteRepository,
    handler: CoroutineExceptionHandler
) : ContentViewModel(categoryRepository, favoriteRepository, historyRepository, searchRepository, handler, settings) {
    /**
     * Stays -1 until updateMovies assigns a category.
     */
    var category = -1
    val sortOrder: SortOrder2

    init {
        MutableLiveData<Any>()
        // The stored value is an enum name; a missing key means DEFAULT, and an unknown name makes
        // valueOf throw.
        val savedOrder = settings.store.preference("key_movie_sort_order2").get(String::class) as String?
        sortOrder = SortOrder2.valueOf(savedOrder ?: "DEFAULT")
    }

    fun updateSortOrder(order: SortOrder2) {
        // sortOrder is fixed when the view model is created, so this compares against the startup
        // value, not the last saved one.
        if (order != sortOrder) {
            preferences?.let { it.store.preference("key_movie_sort_order2").put(order.name) }
        }
    }
}
