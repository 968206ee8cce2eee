package actions

/** Handles a click on a programme. */
typealias ProgramClickAction = app.recording.RecordingUiCallback
