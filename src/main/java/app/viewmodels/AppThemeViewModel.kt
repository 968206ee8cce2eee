package app.viewmodels

import androidx.lifecycle.ViewModel
import app.settings.AppSettings

/** The app theme screen. */
class AppThemeViewModel(
    val settings: AppSettings,
) : ViewModel()
