package dialogs

/** The same dialog as [app.dialogs.MessageDialog]. */
typealias MessageDialog = app.dialogs.MessageDialog
