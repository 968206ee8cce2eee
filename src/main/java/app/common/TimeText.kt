package app.common

import java.text.SimpleDateFormat
import java.util.Locale

/** This date, written as [pattern], in milliseconds; 0 when it does not parse. */
fun String.toMillis(pattern: String): Long = SimpleDateFormat(pattern, Locale.US).parse(this)?.time ?: 0L

/** These seconds as "h:mm:ss" (or "m:ss" under an hour). */
fun Long.toDurationText(): String =
    if (this >= 3600) String.format(Locale.US, "%d:%02d:%02d", this / 3600, this % 3600 / 60, this % 60)
    else String.format(Locale.US, "%d:%02d", this / 60, this % 60)
