package app.ext

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This many ms as "H:MM:SS", or "MM:SS" under an hour. */
fun Long.toTimeString(): String {
    val seconds = coerceAtLeast(0) / 1000
    return if (seconds >= 3600) String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    else String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
}

/** This many ms as "1m05s", or "12s" under a minute. */
fun Long.toShortTimeString(): String {
    val seconds = Math.abs(this) / 1000
    return if (seconds >= 60) String.format(Locale.US, "%dm%02ds", seconds / 60, seconds % 60) else "${seconds}s"
}

/** [position] as a percentage of this duration. */
fun Long.toProgress(position: Long): Int = if (this > 0) (position * 100 / this).toInt() else 0

/** This time in ms, formatted with [pattern]. */
fun Long.formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/** Logs [message] under this object's class name. */
fun Any.logx(message: String) {
    Log.d(javaClass.simpleName, message)
}
