package autostart

/** Saves the auto start choice picked in the settings. */
typealias AutoStartSelectionListener = app.recording.RecordingDialogCallback
