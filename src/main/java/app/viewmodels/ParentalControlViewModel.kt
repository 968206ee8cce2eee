package app.viewmodels

import androidx.lifecycle.ViewModel
import app.settings.AppSettings

/** The parental PIN. */
class ParentalControlViewModel(
    val settings: AppSettings,
) : ViewModel()
