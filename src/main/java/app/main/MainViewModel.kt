package app.main

/** The main screen's shared model. */
typealias MainViewModel = app.playlist.MainViewModel
