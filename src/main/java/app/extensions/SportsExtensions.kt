package app.extensions

import com.welbera.dataprovider.models.SportsEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** [millis] written with the date [pattern]. */
fun formatTime(millis: Long, pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

/** "Live" once the event has started, "Upcoming" before. */
fun SportsEvent.formatSubtitle(): String =
    if (startTime != null && startTime.time <= System.currentTimeMillis()) "Live" else "Upcoming"
