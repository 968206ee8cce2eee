package app.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.ChannelRepository
import app.repository.FavoritesRepository
import app.repository.ProgramRepository
import app.repository.RemoteRepository
import app.repository.WatchStatusRepository
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler

/** The search screen's lookups. */
class UiViewModel(
    val channelRepository: ChannelRepository,
    val remoteRepository: RemoteRepository,
    val favoritesRepository: FavoritesRepository,
    val handler: CoroutineExceptionHandler,
    val watchStatusRepository: WatchStatusRepository,
    val programRepository: ProgramRepository,
    val settings: AppSettings,
) : ViewModel()
