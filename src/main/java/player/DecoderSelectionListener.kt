package player

/** Saves the decoder picked in the settings. */
typealias DecoderSelectionListener = app.ui.screens.DialogActionCallback
