package app.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.ChannelRepository
import app.repository.SessionStore
import kotlinx.coroutines.CoroutineExceptionHandler

/** The signed-in session's channels. */
class SessionViewModel(
    val sessionStore: SessionStore,
    val channelRepository: ChannelRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel()
