/*
 * Builds an alert dialog that shows only its title and a Close button, which dismisses it with no
 * other action.
 */
package screenoptions

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The settings screen's "Screen Options" dialog. */
class ScreenOptionsDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Screen Options")
            .setPositiveButton("Close", null)
            .create()
}
