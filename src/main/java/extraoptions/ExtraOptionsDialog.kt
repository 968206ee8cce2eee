package extraoptions

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The settings screen's "Extra Options" dialog. */
class ExtraOptionsDialog : DialogFragment() {
    /**
     * Only a title and a Close button; the null listener means the button just lets the dialog
     * dismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Extra Options")
            .setPositiveButton("Close", null)
            .create()
}
