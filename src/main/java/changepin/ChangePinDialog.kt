/*
 * Shows a dialog with a numeric, masked field. On Save, a non-blank entry becomes the settings'
 * PIN and GuideViewModel is told the PIN status changed; a blank entry only shows a toast.
 */
package changepin

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.menu.GuideViewModel

/** Turns the parental lock on: asks for a new PIN and saves it. */
class ChangePinDialog : DialogFragment() {
    /**
     * Scoped to the activity, so this is the same instance the hosting activity's other fragments
     * get.
     */
    private val viewModel: GuideViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext())
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        input.hint = "New PIN"
        return AlertDialog.Builder(requireContext())
            .setTitle("Set Parental PIN")
            .setView(input)
            .setPositiveButton("Save") { _, _ ->
                val pin = input.text.toString()
                // isBlank also rejects input of only spaces. The dialog closes either way, because
                // AlertDialog buttons dismiss on click.
                if (pin.isBlank()) {
                    Toast.makeText(requireContext(), "Please enter a PIN", Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.settings.pin = pin
                    viewModel.onPinStatusChange()
                }
            }
            .setNegativeButton("Cancel", null)
            .create()
    }
}
