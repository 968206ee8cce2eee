package app.extensions

import com.welbera.dataprovider.models.Program
import app.common.toMillis as parseMillis

/** Whether the programme is on air now. */
fun Program.isLive(): Boolean = System.currentTimeMillis() in start until end

/** The time in ms that this text gives in [pattern]: the same as [app.common.toMillis]. */
fun String.toMillis(pattern: String): Long = parseMillis(pattern)
