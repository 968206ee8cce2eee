package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.details.AddFavoriteCoroutine
import app.details.InfoCoroutine
import app.details.MovieTrailerCoroutine
import app.details.RemoveFavoriteCoroutine
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.Report
import com.welbera.dataprovider.models.SortOrder2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.repository.FavoritesRepository
import app.repository.WatchHistoryRepository
import app.repository.RemoteRepository
import app.repository.WatchStatusRepository
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

/**
 * What the content screens' view models share: their loading flag, the selection and the
 * repositories the component hands every one of them.
 */
open class BaseViewModel(
    favoritesRepository: FavoritesRepository?,
    private val watchHistoryRepository: WatchHistoryRepository?,
    val remoteRepository: RemoteRepository?,
    val watchStatusRepository: WatchStatusRepository?,
    handler: CoroutineExceptionHandler,
    val preferences: AppSettings?,
) : ViewModel() {
    constructor(remoteRepository: RemoteRepository, favoritesRepository: FavoritesRepository, handler: CoroutineExceptionHandler) :
        this(favoritesRepository, null, remoteRepository, null, handler, null)

    val loading = MutableLiveData(false)

    /** The sort order picked in the menu; the list screens follow it. */
    val sortOrderLiveData = MutableLiveData<SortOrder2>()

    /** Where the view model's background work runs; its failures go to the handler. */
    val backgroundContext = Dispatchers.IO + handler

    /** Loads the screen's content; a screen with nothing to load keeps this. */
    open fun requestLoad() {}

    /** An item the details pane loads: its [kind] and its id (or, for a radio, its name). */
    class LoadResult(val kind: Kind, val payload: Any?)

    enum class Kind { MOVIE, SERIES, EPISODE, RADIO, APP, THEME }

    internal val favoritesStore = favoritesRepository

    /** The selected item; the details pane follows it. */
    val state = MutableStateFlow<Any?>(null)

    /** The logo shown in the details pane in the place of the title, if any. */
    var logo: String? = null

    /** Set when leaving the screen: whether its view held the focus, to take it again on return. */
    var focusContent = false

    /** The item the details pane shows for a selection; a screen may map it. */
    open suspend fun selectedItem(item: Any?): Any? = item

    suspend fun load(item: Any?): Any? = InfoCoroutine(this).invoke(item)

    suspend fun trailer(movieId: Int): String? = MovieTrailerCoroutine(this, movieId).invoke()

    fun playerItems() = preferences?.playerItems.orEmpty()

    /** The same list as [playerItems]. */
    fun getPlayerItems() = playerItems()

    fun recordTick(history: History) {
        viewModelScope.launch(backgroundContext) { watchHistoryRepository?.saveHistory(history) }
    }

    fun addToFavorites(id: Int, type: String) {
        viewModelScope.launch(backgroundContext) { AddFavoriteCoroutine(this@BaseViewModel, id, type).invoke() }
    }

    fun removeFromFavorites(id: Int, type: String) {
        viewModelScope.launch(backgroundContext) { RemoveFavoriteCoroutine(this@BaseViewModel, id, type).invoke() }
    }

    /** Sends the user's report of a faulty stream. */
    fun reportStream(name: String, id: Int, type: String, message: String) {
        viewModelScope.launch(backgroundContext) { remoteRepository?.report(Report(name, id, type, message)) }
    }

    /** The same context as [backgroundContext]. */
    val launchContext get() = backgroundContext

    /** The selected item, the same value as [state]. */
    var selected: Any?
        get() = state.value
        set(value) { state.value = value }

    /** Selects [item]: the same as setting [state]. */
    fun select(item: Any?) {
        state.value = item
    }

    companion object {
        /** The same as [LoadResult]. */
        fun Item(kind: Kind, payload: Any?) = LoadResult(kind, payload)
    }
}
