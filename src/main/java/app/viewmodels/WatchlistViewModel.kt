package app.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.StreamRepository
import app.settings.AppSettings

/** The watchlist. */
class WatchlistViewModel(
    val streamRepository: StreamRepository,
    val settings: AppSettings,
) : ViewModel()
