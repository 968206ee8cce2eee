package app.recording

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.ChannelRepository
import com.welbera.recording.RecordingRepository
import com.welbera.recording.db.Recording

/** The recordings screen. */
class RecordingViewModel(
    application: Application,
    val recordingRepository: RecordingRepository,
    val channelRepository: ChannelRepository,
) : AndroidViewModel(application) {

    /** The focused recording. */
    val selectedRecording = MutableLiveData<Recording?>()

    val recordings: LiveData<List<Recording>> by lazy { recordingRepository.all() }

    /** Stops [recording]; [delete] also removes it. */
    fun stopRecording(recording: Recording, delete: Boolean) = recordingRepository.stop(recording, delete)

    suspend fun deleteRecording(recording: Recording) = recordingRepository.delete(recording)
}
