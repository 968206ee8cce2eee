package app.dialogs

/** A dialog with a title, a message and two buttons. */
typealias VeriousDialog = MessageDialog
