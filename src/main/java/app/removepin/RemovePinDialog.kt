/*
 * Shows the remove-PIN dialog from the dialog_remove_pin layout. The confirm button is handed to a
 * ClickHandler built from this fragment and its binding, and cancel closes the dialog.
 */
package app.removepin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseDialogFragment
import app.utils.viewBinding
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.DialogRemovePinBinding
import app.menu.GuideViewModel
import app.ui2.ClickHandler

class RemovePinDialog : BaseDialogFragment() {

    /**
     * Scoped to this dialog, so this model goes away with the fragment. guideViewModel below is
     * taken from the activity, so it is shared with other fragments and outlives the dialog.
     */
    val pinViewModel: RemovePinViewModel by viewModels(ownerProducer = { this })
    val guideViewModel: GuideViewModel by viewModels(ownerProducer = { requireActivity() })
    private val binding: DialogRemovePinBinding by viewBinding(DialogRemovePinBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container and returns only the root. The views used in
        // onViewCreated come from the binding delegate, not from this local bind.
        return DialogRemovePinBinding.bind(inflater.inflate(R.layout.dialog_remove_pin, container, false)).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The typed PIN must match before it is removed.
        binding.btnConfirm.setOnClickListener(ClickHandler(this, 2, binding))

        // Cancel only dismisses and touches neither view model.
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
