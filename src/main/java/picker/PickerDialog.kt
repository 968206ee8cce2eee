/*
 * Wraps a number picker bounded from 1 to 14 in an alert dialog; OK passes the picker's current
 * value to onSelected, and Cancel only closes.
 */
package picker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Picks a number of days, starting at [initialValue]; OK hands it to [onSelected]. */
class PickerDialog : DialogFragment() {
    var manager: FragmentManager? = null
    /**
     * Read once when the dialog is built, so it must be set before showing.
     */
    var initialValue: Int = 1
    var onSelected: ((Int) -> Any?)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = NumberPicker(requireContext())
        picker.minValue = 1
        picker.maxValue = 14
        picker.value = initialValue
        return AlertDialog.Builder(requireContext())
            .setView(picker)
            .setPositiveButton("OK") { _, _ -> onSelected?.invoke(picker.value) }
            .setNegativeButton("Cancel", null)
            .create()
    }
}
