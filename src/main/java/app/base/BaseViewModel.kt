package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.FavoritesRepository
import app.repository.ProgramRepository
import app.repository.RemoteRepository
import app.repository.WatchStatusRepository
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

/**
 * What the content screens' view models share: their loading flag, the selection and the
 * repositories the component hands every one of them.
 */
open class BaseViewModel(
    favoritesRepository: FavoritesRepository?,
    programRepository: ProgramRepository?,
    remoteRepository: RemoteRepository?,
    val watchStatusRepository: WatchStatusRepository?,
    handler: CoroutineExceptionHandler,
    val preferences: AppSettings?,
) : ViewModel() {
    constructor(remoteRepository: RemoteRepository, favoritesRepository: FavoritesRepository, handler: CoroutineExceptionHandler) :
        this(favoritesRepository, null, remoteRepository, null, handler, null)

    val loading = MutableLiveData(false)

    /** Where the view model's background work runs; its failures go to the handler. */
    val backgroundContext = Dispatchers.IO + handler

    /** Loads the screen's content; a screen with nothing to load keeps this. */
    open fun requestLoad() {}
}
