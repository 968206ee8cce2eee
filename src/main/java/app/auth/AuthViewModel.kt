/*
 * Gives the screen the settings' preferences and the repository's authorization result.
 */
package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.repository.AuthRepository
import app.settings.AppSettings

class AuthViewModel(val repository: AuthRepository, settings: AppSettings) : ViewModel() {

    val preferences = settings.preferences

    /**
     * Each call returns a new LiveData, and authorize runs once that LiveData gets an active
     * observer.
     */
    fun authorize() = liveData {
        emit(repository.authorize())
    }
}
