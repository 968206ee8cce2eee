/*
 * Holds the state of a recordings screen: the recording list, the focused recording, and that
 * recording's channel and programme. Each new value of selectedRecording makes current start a
 * fresh lookup on the IO dispatcher. The lookup first finds the channel by the recording's channel
 * id, then finds the programme with the recording's programme id in that channel's guide. Stopping
 * runs in viewModelScope, while deleting suspends in the caller's coroutine.
 */
package app.recording

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.ChannelRepository
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import com.welbera.recording.RecordingRepository
import com.welbera.recording.db.Recording
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The recordings screen. */
class RecordingViewModel(
    application: Application,
    val recordingRepository: RecordingRepository,
    val channelRepository: ChannelRepository,
) : AndroidViewModel(application) {

    /** The focused recording. */
    val selectedRecording = MutableLiveData<Recording?>()

    /**
     * Built on the first read of recordings and reused by the same view model after that.
     */
    @Suppress("UNCHECKED_CAST")
    val recordings: LiveData<List<Recording>> by lazy { RecordingLazyProvider(1, this)() as LiveData<List<Recording>> }

    /** The focused recording's channel and programme, as the guide has them. */
    val current: LiveData<Pair<Channel?, Program?>> = selectedRecording.switchMap { recording ->
        liveData(Dispatchers.IO) {
            // A null selection gives a null channel; otherwise the first channel returned for the
            // one id is used.
            val channel = recording?.let { channelRepository.api.channelsWithIds(intArrayOf(it.channelId)).firstOrNull() }
            // The programme is null when there is no channel, or when no guide entry has the
            // recording's programId.
            emit(channel to channel?.let { c -> channelRepository.api.getPrograms(c.epgChannelId).firstOrNull { it.id == recording.programId } })
        }
    }

    /** Stops [recording]; [delete] also removes it. */
    fun stopRecording(recording: Recording, delete: Boolean) = viewModelScope.launch { recordingRepository.stop(recording, delete) }

    /**
     * Unlike stopRecording, this suspends, so the caller can wait for the delete to finish.
     */
    suspend fun deleteRecording(recording: Recording) = recordingRepository.delete(recording)
}
