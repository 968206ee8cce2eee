/*
 * Asks for one line of text and passes it to a callback on Submit.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment

/** Asks for a line of text under [title]; Submit hands it to [onSubmit]. */
class InputDialog : DialogFragment() {
    var title: String = ""
    /**
     * When this is null, Submit only closes the dialog; the callback's result is ignored.
     */
    var onSubmit: ((String) -> Any?)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A new field with each dialog; its text is read when Submit is clicked.
        val input = EditText(requireContext())
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(input)
            .setPositiveButton("Submit") { _, _ -> onSubmit?.invoke(input.text.toString()) }
            .setNegativeButton("Cancel", null)
            .create()
    }
}
