package com.welbera.recording

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import com.welbera.recording.db.Recording
import com.welbera.recording.db.RecordingDatabase
import java.io.File

/**
 * The recordings kept on the device: each is scheduled with an alarm that starts the
 * [RecordingService] at its start, which writes the stream into the recordings' folder.
 */
class RecordingRepository(val context: Context) {
    private val dao = RecordingDatabase.get(context).recordingDao()

    /** The folder the recorded files are written to. */
    val folder: File get() = File(context.filesDir, "recordings")

    /** Every recording, latest start first. */
    fun all(): LiveData<List<Recording>> = dao.all()

    /** The recording of the guide's program [programId], if one is kept. */
    suspend fun get(programId: Int): Recording? = dao.ofProgram(programId)

    /** The recording [id], if it is still kept. */
    suspend fun find(id: Int): Recording? = dao.withId(id)

    suspend fun update(recording: Recording) = dao.update(recording)

    /** Keeps [recording] as scheduled, to a file named after it, and has the service record it at its start. */
    suspend fun schedule(recording: Recording) {
        recording.status = "scheduled"
        recording.path = File(folder, "${recording.title.replace(Regex("[^\\w -]"), "_")} ${recording.programId}.ts").path
        recording.id = dao.insert(recording).toInt()
        context.getSystemService(AlarmManager::class.java).set(AlarmManager.RTC_WAKEUP, recording.start, start(recording))
    }

    /** The service's start for [recording], as its alarm sends it. */
    private fun start(recording: Recording): PendingIntent {
        val intent = Intent(context, RecordingService::class.java).putExtra("id", recording.id)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PendingIntent.getForegroundService(context, recording.id, intent, flags)
        else PendingIntent.getService(context, recording.id, intent, flags)
    }

    /** Stops [recording]; [delete] also drops it and its file, otherwise it is kept as completed. */
    suspend fun stop(recording: Recording, delete: Boolean) {
        if (delete) delete(recording) else {
            recording.status = "completed"
            dao.update(recording)
        }
    }

    /** Drops [recording], its pending start and its file. */
    suspend fun delete(recording: Recording) {
        context.getSystemService(AlarmManager::class.java).cancel(start(recording))
        recording.path?.let { File(it).delete() }
        dao.delete(recording)
    }
}
