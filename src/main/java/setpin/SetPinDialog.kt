package setpin

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.menu.GuideViewModel

/** Changes the parental PIN: the old PIN must match before the new one is saved. */
class SetPinDialog : DialogFragment() {
    val viewModel: GuideViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        fun pinField(hint: String) = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            this.hint = hint
        }
        val oldPin = pinField("Current PIN")
        val newPin = pinField("New PIN")
        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(oldPin)
            addView(newPin)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle("Change Parental PIN")
            .setView(layout)
            .setPositiveButton("Save") { _, _ ->
                if (oldPin.text.toString() != viewModel.settings.pin) {
                    Toast.makeText(requireContext(), "Wrong PIN", Toast.LENGTH_SHORT).show()
                } else if (newPin.text.isBlank()) {
                    Toast.makeText(requireContext(), "Please enter a PIN", Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.settings.pin = newPin.text.toString()
                    viewModel.onPinStatusChange()
                }
            }
            .setNegativeButton("Cancel", null)
            .create()
    }
}
