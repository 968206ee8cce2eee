package app.recent

import androidx.lifecycle.ViewModel
import app.repository.RemoteRepository
import kotlinx.coroutines.CoroutineExceptionHandler

/** The recently watched screen. */
class RecentViewModel(
    val remoteRepository: RemoteRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel()
