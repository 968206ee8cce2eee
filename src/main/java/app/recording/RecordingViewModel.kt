package app.recording

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.repository.ChannelRepository
import com.welbera.recording.RecordingRepository

/** The recordings screen. */
class RecordingViewModel(
    application: Application,
    val recordingRepository: RecordingRepository,
    val channelRepository: ChannelRepository,
) : AndroidViewModel(application)
