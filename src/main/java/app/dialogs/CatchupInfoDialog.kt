/*
 * Shows a catch-up programme's title and description in an alert dialog.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The catch-up program's title and description. */
class CatchupInfoDialog : DialogFragment() {
    var title: String? = null
    /**
     * Set while the dialog is showing, the text on screen changes as well; set before,
     * onCreateDialog picks it up.
     */
    var description: String? = null
        set(value) {
            field = value
            (dialog as? AlertDialog)?.setMessage(value)
        }

    /**
     * A null description shows as empty text.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(description ?: "")
            .create()
}
