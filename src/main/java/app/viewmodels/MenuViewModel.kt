/*
 * Lists the categories of one kind as menu pages and tracks the selected page, both as LiveData
 * exposed through NavEventSource. load() fills pages from the category table on the view-model
 * scope, and selectPage() records the chosen id.
 */
package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu.MenuItem
import app.nav.event.NavEventSource
import app.playlist.PlaylistManager
import app.repository.FavoritesRepository
import app.repository.RemoteRepository
import app.repository.StreamRepository
import app.settings.AppSettings
import com.welbera.dataprovider.models.Menu
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/** A list of pages: the categories of one kind. */
class MenuViewModel(
    val settings: AppSettings,
    val remoteRepository: RemoteRepository,
    val streamRepository: StreamRepository,
    val playlistManager: PlaylistManager,
    val favoritesRepository: FavoritesRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel(), NavEventSource {
    override val pages = MutableLiveData<List<Menu>>()
    override val selectedPage = MutableLiveData<Int>()

    /**
     * The value is set directly, so this must be called on the main thread.
     */
    fun selectPage(id: Int) {
        selectedPage.value = id
    }

    /** Lists the categories of [type] ("live", "movie" or "series") in the user's order, as pages. */
    fun load(type: String) = viewModelScope.launch(handler) {
        // viewModelScope runs on the main dispatcher, so the direct set is allowed here. A null
        // name becomes an empty title, and a failed query goes to handler.
        pages.value = remoteRepository.db.categoryDao().categories(type).map { MenuItem(it.id, it.name.orEmpty()) }
    }
}
