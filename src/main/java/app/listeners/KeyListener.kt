package app.listeners

/** The movie screen's key listener. */
typealias KeyListener = app.callbacks2.SwitchCallback
