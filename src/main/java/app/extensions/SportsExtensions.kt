package app.extensions

import app.ext.formatDate
import com.welbera.dataprovider.models.SportsEvent

/** [millis] written with the date [pattern]. */
fun formatTime(millis: Long, pattern: String): String = millis.formatDate(pattern)

/** "Live" once the event has started, "Upcoming" before. */
fun SportsEvent.formatSubtitle(): String =
    if (startTime != null && startTime.time <= System.currentTimeMillis()) "Live" else "Upcoming"
