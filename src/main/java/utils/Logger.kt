package utils

/** The app's log. */
typealias Logger = app.util.Logger
