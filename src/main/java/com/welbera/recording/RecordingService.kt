package com.welbera.recording

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.recording.RecordingUiCallback
import app.repository.DeferredAction
import com.welbera.recording.db.Recording
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sports.ui.SportsActionHandler
import sports.ui.SportsSupplier

/**
 * Records the recordings that are due, in the foreground with a notification of their progress:
 * each start (the recording's alarm, with its "id") writes the channel's stream into the
 * recording's file until the programme or the stream ends, or the user stops it.
 */
class RecordingService : Service() {
    private var recordedMillis = 0L
    private var title = ""
    private val repository by lazy(DeferredAction<RecordingRepository>(4, this))
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** The recordings being written; the service stops when none is left. */
    private var running = 0

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("recording", NotificationManagerCompat.IMPORTANCE_LOW).setName("Recordings").build()
        )
    }

    /** The repository of the recordings, made when first used. */
    fun createDelegate() = RecordingRepository(this)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(1, SportsSupplier(1, this)() as Notification)
        val id = intent?.getIntExtra("id", 0) ?: 0
        running++
        scope.launch {
            runCatching { record(id) }.onFailure { withContext(Dispatchers.Main) { RecordingUiCallback(4, this@RecordingService)(it) } }
            withContext(Dispatchers.Main) { if (--running == 0) stopSelf() }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** Records the recording [id] if it is still kept; a failed one is kept as canceled. */
    private suspend fun record(id: Int) {
        val recording = repository.find(id) ?: return
        recording.status = "running"
        repository.update(recording)
        withContext(Dispatchers.Main) {
            title = recording.title
            SportsActionHandler(1, this@RecordingService)(0L, true)
        }
        try {
            write(recording)
        } catch (e: Exception) {
            recording.status = "canceled"
            repository.update(recording)
            throw e
        }
    }

    /** Writes [recording]'s stream into its file until the programme or the stream ends; a stop by the user (save or delete) ends it at once. */
    private suspend fun write(recording: Recording) {
        val file = File(recording.path).apply { parentFile?.mkdirs() }
        val started = System.currentTimeMillis()
        var reported = started
        URL(recording.url).openStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (System.currentTimeMillis() < recording.end) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    if (System.currentTimeMillis() - reported >= 1000) {
                        reported = System.currentTimeMillis()
                        withContext(Dispatchers.Main) { SportsActionHandler(1, this@RecordingService)(reported - started, false) }
                        if (repository.find(recording.id)?.status != "running") return
                    }
                }
            }
        }
        recording.status = "completed"
        repository.update(recording)
    }

    /** The foreground notification: what is recorded and how long has been recorded so far. */
    fun createNotification(): Notification =
        NotificationCompat.Builder(this, "recording")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle("Recording $title")
            .setContentText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(recordedMillis), TimeUnit.MILLISECONDS.toSeconds(recordedMillis) % 60))
            .setOngoing(true)
            .build()

    /** A recording reached [millis]; [showToast] also tells the user that it started. */
    fun onRecordingUpdate(millis: Long, showToast: Boolean) {
        recordedMillis = millis
        startForeground(1, createNotification())
        if (showToast) Toast.makeText(this, "Recording $title", Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** A recording of [service] failed with [error]: it is logged and the user is told. */
        @JvmStatic
        fun handleError(service: RecordingService, error: Throwable) {
            Log.e("RecordingService", "Recording failed", error)
            Toast.makeText(service, "Recording failed", Toast.LENGTH_SHORT).show()
        }
    }
}
