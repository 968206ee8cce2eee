package app.tvguide

import androidx.lifecycle.ViewModel
import app.repository.RemoteRepository
import kotlinx.coroutines.CoroutineExceptionHandler

/** The TV guide. */
class TvGuideViewModel(
    val remoteRepository: RemoteRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel()
