package app.settings.speedtest

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.RemoteRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The speed test. */
class SpeedTestViewModel(
    application: Application,
    val remoteRepository: RemoteRepository,
) : AndroidViewModel(application) {
    enum class Status { IN_PROGRESS, COMPLETED }

    /** A transfer test's speed so far, in bytes per second, and whether the test has ended. */
    class Reading(val bytesPerSecond: Float, val status: Status)

    /** The server the tests measure: the panel's address. */
    val serverUrl = MutableLiveData(remoteRepository.settings.baseUrl())

    /** The round trip to the server, in milliseconds. */
    val ping = MutableSharedFlow<Long>()

    /** The download test's readings; none before it starts. */
    val downloadSpeed = MutableStateFlow<Reading?>(null)

    /** The upload test's readings; none before it starts. */
    val uploadSpeed = MutableStateFlow<Reading?>(null)
}
