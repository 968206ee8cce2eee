package app.keys

/** The key handling the movie screen hands its keys to. */
typealias KeyEventHandler = app.recording.RecordingScreenCallback
