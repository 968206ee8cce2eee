package app.viewmodels

import androidx.lifecycle.ViewModel
import app.playlist.PlaylistManager
import app.repository.FavoritesRepository
import app.repository.RemoteRepository
import app.repository.StreamRepository
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler

/** The main menu. */
class MenuViewModel(
    val settings: AppSettings,
    val remoteRepository: RemoteRepository,
    val streamRepository: StreamRepository,
    val playlistManager: PlaylistManager,
    val favoritesRepository: FavoritesRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel()
