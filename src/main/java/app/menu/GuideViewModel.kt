package app.menu

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.repository.ChannelRepository
import app.repository.FavoritesRepository
import app.repository.RemoteRepository
import app.repository.ScheduleRepository
import app.repository.SessionStore
import app.settings.AppSettings
import com.welbera.recording.RecordingRepository
import kotlinx.coroutines.CoroutineExceptionHandler

/** The guide screen. */
class GuideViewModel(
    application: Application,
    val settings: AppSettings,
    val channelRepository: ChannelRepository,
    val sessionStore: SessionStore,
    val favoritesRepository: FavoritesRepository,
    val recordingRepository: RecordingRepository,
    val scheduleRepository: ScheduleRepository,
    val remoteRepository: RemoteRepository,
    val handler: CoroutineExceptionHandler,
) : AndroidViewModel(application)
