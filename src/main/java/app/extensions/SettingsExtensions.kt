package app.extensions

import app.settings.SettingsStore

/** Stores [time] (ms) as the entry's value. */
fun SettingsStore.Entry.recordTime(time: Long) = set(time)
