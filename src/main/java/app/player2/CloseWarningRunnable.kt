/*
 * When run, sets the dialog's message to a close warning, with millisLeft cut to whole seconds, so
 * 9500 shows as 9.
 */
package app.player2

import app.dialogs.MessageDialog

class CloseWarningRunnable(
    val alertDialog: MessageDialog,
    val millisLeft: Long
) : Runnable {
    override fun run() {
        alertDialog.message = (
            "This app will close if you don't respond within ${millisLeft / 1000} seconds"
        )
    }
}
