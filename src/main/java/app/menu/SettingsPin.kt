package app.menu

import app.settings.AppSettings

/** The parental lock's PIN, blank while the lock is off. */
val AppSettings.parentalPin: String get() = pin ?: ""
