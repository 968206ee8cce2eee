package sports.ui

import androidx.lifecycle.ViewModel
import app.repository.ChannelRepository
import app.repository.RemoteRepository
import kotlinx.coroutines.CoroutineExceptionHandler

/** The sports screen. */
class SportsViewModel(
    val remoteRepository: RemoteRepository,
    val channelRepository: ChannelRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel()
