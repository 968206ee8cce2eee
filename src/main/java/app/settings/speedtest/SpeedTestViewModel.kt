package app.settings.speedtest

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.repository.RemoteRepository

/** The speed test. */
class SpeedTestViewModel(
    application: Application,
    val remoteRepository: RemoteRepository,
) : AndroidViewModel(application)
