/*
 * A two-button message dialog: the caller sets its texts, listeners and fragment manager, then
 * calls show().
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A message under [title] with a positive and a negative button, shown on [hostManager]. */
class MessageDialog : DialogFragment() {
    /**
     * Must be set before show().
     */
    var hostManager: FragmentManager? = null
    var title: String = ""
    /**
     * Set while the dialog is showing, the message on screen changes too.
     */
    var message: String = ""
        set(value) {
            field = value
            (dialog as? AlertDialog)?.setMessage(value)
        }
    var positiveText: String = ""
    /**
     * Receives the dialog and the button code; when null, the button only closes the dialog.
     */
    var positiveListener: ((DialogInterface?, Int) -> Any?)? = null
    var negativeText: String = ""
    var negativeListener: ((DialogInterface?, Int) -> Any?)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { dialog, which -> positiveListener?.invoke(dialog, which) }
            .setNegativeButton(negativeText) { dialog, which -> negativeListener?.invoke(dialog, which) }
            .create()

    /**
     * Throws IllegalStateException when no manager was set; otherwise shows with no tag.
     */
    fun show() = show(hostManager ?: throw IllegalStateException("No FragmentManager Provided"), null)
}
