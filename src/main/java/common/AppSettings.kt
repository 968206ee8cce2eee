package common

/** The app's settings. */
typealias AppSettings = app.settings.AppSettings
