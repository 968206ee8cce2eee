package com.welbera.recording

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welbera.recording.db.Recording
import java.io.File

/**
 * The recordings kept on the device.
 */
class RecordingRepository(val context: Context) {

    /** Every recording, newest list last posted. */
    fun all(): LiveData<List<Recording>> = recordings

    /** Stops [recording]; [delete] also drops it and its file, otherwise it is kept as completed. */
    fun stop(recording: Recording, delete: Boolean) {
        if (delete) delete(recording) else {
            recording.status = "completed"
            recordings.postValue(recordings.value.orEmpty())
        }
    }

    /** Drops [recording] and its file. */
    fun delete(recording: Recording) {
        recording.path?.let { File(it).delete() }
        recordings.postValue(recordings.value.orEmpty() - recording)
    }

    companion object {
        private val recordings = MutableLiveData<List<Recording>>(emptyList())
    }
}
