package app.util

/** The app's settings, by the name this package gives them. */
typealias AppSettings = app.settings.AppSettings
