package recordings

/** The recording menu's actions, by the names the menus use. */
typealias CancelOrStopAction = app.recording.RecordingStateHandler
typealias DeleteAction = app.recording.RecordingDialogCallback
typealias MenuDismissAction = app.recording.RecordingScreenCallback
typealias StopOrWatchAction = app.recording.RecordingActionHandler
