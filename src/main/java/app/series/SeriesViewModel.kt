/*
 * Passes its repositories, settings and exception handler on to the base model and keeps the
 * series repository for queries. It reads the saved sort order once at construction and exposes
 * the grid's selected category as live data.
 */
package app.series

import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModel
import app.repository.FavoritesRepository
import app.repository.WatchHistoryRepository
import app.repository.RemoteRepository
import app.repository.SeriesRepository
import app.repository.WatchStatusRepository
import app.settings.AppSettings
import com.welbera.dataprovider.models.SortOrder2
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineExceptionHandler

class SeriesViewModel(
    remoteRepository: RemoteRepository,
    val repository: SeriesRepository,
    watchStatusRepository: WatchStatusRepository,
    favoritesRepository: FavoritesRepository,
    settings: AppSettings,
    watchHistoryRepository: WatchHistoryRepository,
    eventHandler: CoroutineExceptionHandler
) : BaseViewModel(
    favoritesRepository,
    watchHistoryRepository,
    remoteRepository,
    watchStatusRepository,
    eventHandler,
    settings
) {
    init {
        // the instance is not kept
        MutableLiveData<Any?>()
    }

    /**
     * Read once: a missing entry falls back to DEFAULT, while a stored name matching no SortOrder2
     * constant makes valueOf throw.
     */
    val sortOrder: SortOrder2 = SortOrder2.valueOf(
        settings.store.entry("key_series_sort_order2").get(String::class) ?: "DEFAULT"
    )
    /**
     * Fixed at NO_POSITION (-1); as a val it never changes.
     */
    val selectedIndex: Int = RecyclerView.NO_POSITION

    /** The category the grid shows. */
    val selectedCategory = MutableLiveData<Int>()
}
