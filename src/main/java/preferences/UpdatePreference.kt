package preferences

import app.settings.SettingsStore

/** Stores [value] under [entry]'s key; null clears it. */
fun updatePreference(entry: SettingsStore.Entry, value: Any?) = entry.set(value)
