package app.listeners

/** The movie screen's key listener. */
internal typealias KeyListener = app.callbacks2.SwitchCallback
