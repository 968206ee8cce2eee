package app.util

import java.io.File
import java.util.Locale

/** The size of all files under this directory, in bytes. */
fun File.directorySize(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }

/** A byte count as text, e.g. 1.5 MB. */
fun Long.formatSize(): String {
    if (this < 1024) return "$this B"
    val units = listOf("KB", "MB", "GB", "TB")
    var size = this / 1024.0
    var unit = 0
    while (size >= 1024 && unit < units.size - 1) {
        size /= 1024
        unit++
    }
    return String.format(Locale.US, "%.1f %s", size, units[unit])
}
