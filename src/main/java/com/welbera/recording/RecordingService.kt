package com.welbera.recording

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import java.util.concurrent.TimeUnit

/** Keeps recordings running in the foreground, with a notification of their progress. */
class RecordingService : Service() {
    private var recordedMillis = 0L

    override fun onBind(intent: Intent?): IBinder? = null

    /** The foreground notification: how long has been recorded so far. */
    fun createNotification(): Notification =
        NotificationCompat.Builder(this, "recording")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle("Recording")
            .setContentText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(recordedMillis), TimeUnit.MILLISECONDS.toSeconds(recordedMillis) % 60))
            .setOngoing(true)
            .build()

    /** A recording reached [millis]; [showToast] also tells the user. */
    fun onRecordingUpdate(millis: Long, showToast: Boolean) {
        recordedMillis = millis
        startForeground(1, createNotification())
        if (showToast) Toast.makeText(this, "Recording", Toast.LENGTH_SHORT).show()
    }

    /** A recording failed with [error]: it is logged, and the service leaves the foreground and stops. */
    fun handleError(error: Throwable) {
        Log.e("RecordingService", "Recording failed", error)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }
}
