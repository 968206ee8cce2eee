package setpin

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.menu.GuideViewModel
import app.ui2.ClickHandler
import com.welbera.androidiptv.databinding.PinDialogBinding

/** Changes the parental PIN: old, new and repeated PIN, checked by [ClickHandler] kind 3, which closes it once saved. */
class SetPinDialog : DialogFragment() {
    val viewModel: GuideViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = PinDialogBinding.inflate(layoutInflater, null, false)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Change Parental PIN")
            .setView(binding.root)
            .setPositiveButton("Save", null)
            .setNegativeButton("Cancel", null)
            .create()
        // Save checks first: a failed check keeps the dialog open with its message.
        dialog.setOnShowListener { dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ClickHandler(binding, 3, this)) }
        return dialog
    }
}
