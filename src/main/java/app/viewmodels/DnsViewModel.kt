package app.viewmodels

import androidx.lifecycle.ViewModel
import app.settings.AppSettings

/** The DNS setting. */
class DnsViewModel(
    val settings: AppSettings,
) : ViewModel()
