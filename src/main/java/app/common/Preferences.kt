package app.common

import app.settings.SettingsStore
import app.util.Logger

/** Stores [value] under the entry's key, as [SettingsStore.Entry.set]. */
fun SettingsStore.Entry.save(value: Any?) = set(value)

/** Logs [message] under this object's class name, as [Logger.log]. */
fun Any.log(message: String) = Logger.log(this, message)
