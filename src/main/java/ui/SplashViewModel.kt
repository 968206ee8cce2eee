package ui

import androidx.lifecycle.ViewModel
import app.repository.PreferencesRepository

/** The splash screen. */
class SplashViewModel(
    val repository: PreferencesRepository,
) : ViewModel()
