package app.util

import app.settings.SettingsStore

/**
 * Saving settings and writing the log.
 */
object Logger {
    fun save(entry: SettingsStore.Entry, value: Any?) = entry.set(value)

    fun log(owner: Any, message: String) = logWithTag(owner, message, owner.javaClass.simpleName)

    fun logWithTag(owner: Any, message: String, tag: String) = app.util.log(message, tag)
}
