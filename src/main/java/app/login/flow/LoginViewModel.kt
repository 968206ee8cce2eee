/*
 * Runs login requests off the main thread and returns each result as LiveData.
 */
package app.login.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.repository.AuthRepository
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginViewModel(
    val repository: AuthRepository,
    appSettings: AppSettings,
    val handler: CoroutineExceptionHandler,
) : ViewModel() {
    val signedIn = appSettings.signedIn
    /**
     * Each call returns a new LiveData that emits one value, the repository result from
     * Dispatchers.IO; the request starts once it gains an active observer.
     */
    fun login(username: String, password: String, code: String) = liveData {
        emit(
            withContext(Dispatchers.IO) {
                repository.login(username, password, code)
            },
        )
    }
}
