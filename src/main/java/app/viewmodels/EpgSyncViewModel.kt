package app.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.FavoritesRepository
import app.repository.RemoteRepository
import app.repository.StreamRepository
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler

/** The guide sync screen. */
class EpgSyncViewModel(
    val remoteRepository: RemoteRepository,
    val streamRepository: StreamRepository,
    val settings: AppSettings,
    val favoritesRepository: FavoritesRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel()
