package app.navigation

import app.nav.event.NavigationViewModel
import app.repository.RemoteRepository
import coroutines.EventHandler

/**
 * Both properties are public because the fragment's loading coroutine reads them directly.
 */
class SeasonsNavigationViewModel(val repository: RemoteRepository,
    val exceptionHandler: EventHandler) : NavigationViewModel()
