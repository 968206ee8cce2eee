package app.viewmodels

import androidx.lifecycle.ViewModel
import app.settings.AppSettings

/** The playlist sync screen. */
class SyncViewModel(
    val settings: AppSettings,
) : ViewModel()
