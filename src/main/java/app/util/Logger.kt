package app.util

import app.ext.formatDate
import app.settings.SettingsStore
import com.welbera.dataprovider.models.Program

/**
 * Saving settings and writing the log.
 */
object Logger {
    fun save(entry: SettingsStore.Entry, value: Any?) = entry.set(value)

    fun log(owner: Any, message: String) = logWithTag(owner, message, owner.javaClass.simpleName)

    fun logWithTag(owner: Any, message: String, tag: String) = app.util.log(message, tag)

    /** How long [program] runs, as "1h 30m" or "45m". */
    fun formatDuration(program: Program): String {
        val minutes = (program.end - program.start) / 60_000
        return if (minutes >= 60) "${minutes / 60}h ${minutes % 60}m" else "${minutes}m"
    }

    /** When [program] runs, as "20:00 - 21:30" in the time format's [pattern]. */
    fun timeRange(program: Program, pattern: String) = "${program.start.formatDate(pattern)} - ${program.end.formatDate(pattern)}"
}
