package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.nav.event.NavEventSource
import app.playlist.PlaylistManager
import app.repository.FavoritesRepository
import app.repository.RemoteRepository
import app.repository.StreamRepository
import app.settings.AppSettings
import com.welbera.dataprovider.models.Menu
import kotlinx.coroutines.CoroutineExceptionHandler

/** The main menu. */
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

    fun selectPage(id: Int) {
        selectedPage.value = id
    }
}
