package app.callbacks2

/** The apps grid's selection action. */
internal typealias TrailerItemSelected = app.callbacks2.SwitchCallback
