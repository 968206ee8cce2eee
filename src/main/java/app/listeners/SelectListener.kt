package app.listeners

/** The movie screen's selection listener. */
typealias SelectListener = app.callbacks2.ActionHandler
