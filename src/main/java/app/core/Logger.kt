package app.core

/** The app's logger, by the name this package gives it. */
typealias Logger = app.util.Logger
