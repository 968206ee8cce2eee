package app.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.repository.ScheduleRepository
import app.settings.AppSettings

/** Playback with its scheduled reminders. */
class PlaybackViewModel(
    application: Application,
    val settings: AppSettings,
    val scheduleRepository: ScheduleRepository,
) : AndroidViewModel(application)
