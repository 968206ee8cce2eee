/*
 * Shows one notification's title and message, with an OK button that only closes the dialog.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.notifications.NotificationItem

/** Shows one notification's title and text. */
class NotificationDialog : DialogFragment() {

    /** The manager the dialog is shown with. */
    var hostManager: FragmentManager? = null

    /**
     * Read once, when the dialog is built; setting it afterwards leaves a showing dialog
     * unchanged.
     */
    var notification: NotificationItem? = null

    /**
     * A null notification gives a dialog with only the OK button.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(notification?.title)
            .setMessage(notification?.message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
