package app.dialogs

/** A message dialog with up to two buttons. */
typealias AlertDialogFragment = app.dialogs.MessageDialog
