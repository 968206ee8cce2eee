package extensions

/** The app's logger. */
typealias Logger = app.util.Logger
