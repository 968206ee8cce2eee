package home

/** The main screen's shared model. */
typealias MainViewModel = app.playlist.MainViewModel
