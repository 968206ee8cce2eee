package app.callbacks2

/** The apps grid's click action: opens the app. */
typealias OpenApp = app.callbacks2.CallbackDispatcher2
