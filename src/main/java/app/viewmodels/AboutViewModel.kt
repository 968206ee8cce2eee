package app.viewmodels

import androidx.lifecycle.ViewModel
import app.settings.AppSettings

/** The about screen. */
class AboutViewModel(
    val settings: AppSettings,
) : ViewModel()
