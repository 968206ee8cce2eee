package app.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.RemoteRepository

/** The changelog. */
class ChangelogViewModel(
    val remoteRepository: RemoteRepository,
) : ViewModel()
