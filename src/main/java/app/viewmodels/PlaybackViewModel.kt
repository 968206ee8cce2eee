package app.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.ScheduleRepository
import app.settings.AppSettings

/** Playback with its scheduled reminders; as the guide's host, the category it shows and a found channel to show in it. */
class PlaybackViewModel(
    application: Application,
    val settings: AppSettings,
    val scheduleRepository: ScheduleRepository,
) : AndroidViewModel(application) {
    val categoryId = MutableLiveData<Int>()
    val searchResult = MutableLiveData<Any>()
}
