/*
 * Navigation state holding the repository seasons are loaded from and the handler for failures of
 * that load.
 */
package app.navigation

import app.nav.event.NavigationViewModel
import app.repository.RemoteRepository
import kotlinx.coroutines.CoroutineExceptionHandler

class SeasonsNavigationViewModel(val repository: RemoteRepository,
    val exceptionHandler: CoroutineExceptionHandler) : NavigationViewModel()
