package app.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.FavoritesRepository
import app.repository.RemoteRepository
import app.repository.SessionStore
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler

/** The recommendations. */
class RecommendationViewModel(
    val remoteRepository: RemoteRepository,
    val favoritesRepository: FavoritesRepository,
    val sessionStore: SessionStore,
    val settings: AppSettings,
    val handler: CoroutineExceptionHandler,
) : ViewModel()
