/*
 * Serves one click listener to several screens, choosing the behaviour from methodId: 0 for
 * channel rows, 1 for entry rows, 2 for the PIN removal dialog, 3 for the PIN change dialog and
 * any other value for icon rows. For list rows it reads the item at the holder's
 * bindingAdapterPosition when the click happens and passes it to the adapter's callback. For the
 * dialogs it checks the typed input against the PIN in the view model's settings, writes the new
 * value, marks the PIN unlocked, reports the status change and dismisses the dialog. receiver and
 * target are cast without checks, so a mismatched pairing throws ClassCastException.
 */
package app.ui2

import android.view.View
import android.widget.Toast
import app.grid.EntryAdapter
import app.playlist.IconListAdapter
import app.removepin.RemovePinDialog
import com.welbera.androidiptv.databinding.DialogRemovePinBinding
import com.welbera.androidiptv.databinding.PinDialogBinding
import setpin.SetPinDialog

// methodId selects which adapter or dialog this listener serves.
class ClickHandler(
    val receiver: Any,
    val methodId: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (methodId) {
            0 -> {
                val adapter = receiver as ChannelAdapter
                // A null item produces no callback.
                val channel = adapter.differ.getItem((target as ChannelAdapter.ChannelViewHolder).bindingAdapterPosition)
                if (channel != null) {
                    adapter.onChannelClickListener?.invoke(channel)
                }
            }
            1 -> {
                val adapter = receiver as EntryAdapter
                val holder = target as EntryAdapter.EntryViewHolder
                // Both the position and the item are passed, with no null check here.
                adapter.onItemClick?.invoke(holder.bindingAdapterPosition, adapter.getItem(holder.bindingAdapterPosition))
            }
            2 -> {
                val fragment = receiver as RemovePinDialog
                val binding = target as DialogRemovePinBinding
                val storedPin = fragment.pinViewModel.settings.pin
                val enteredPin = binding.pinInput.text.toString()
                // Plain string comparison, so the entry must equal the stored text exactly; on a
                // mismatch the field is cleared, an error is shown and the dialog stays open.
                if (storedPin != enteredPin) {
                    binding.pinInput.setText("")
                    binding.pinInput.error = "Please enter valid PIN"
                } else {
                    // Removing the PIN stores an empty string.
                    fragment.pinViewModel.settings.pin = ""
                    fragment.guideViewModel.pinUnlocked.setValue(true)
                    fragment.guideViewModel.onPinStatusChange()
                    fragment.dismiss()
                }
            }
            3 -> {
                val binding = receiver as PinDialogBinding
                val pinDialog = target as SetPinDialog
                val oldPin = binding.oldPinInput.text.toString()
                val newPin = binding.newPinInput.text.toString()
                val repeatNewPin = binding.confirmPinInput.text.toString()
                // Checks run in order and only the first failing one is reported. For example, a
                // blank old PIN together with mismatched new PINs shows only the old-PIN error. A
                // confirmation of only spaces passes the isEmpty check and is then rejected as not
                // matching, since a blank new PIN was already refused.
                when {
                    oldPin.isBlank() -> {
                        binding.oldPinInput.error = "Please enter old PIN"
                    }
                    newPin.isBlank() -> {
                        binding.newPinInput.error = "Please enter new PIN"
                    }
                    repeatNewPin.isEmpty() -> {
                        binding.confirmPinInput.error = "Please confirm new PIN"
                    }
                    pinDialog.viewModel.settings.pin != oldPin -> {
                        Toast.makeText(pinDialog.requireContext(), "Invalid Old PIN", Toast.LENGTH_LONG).show()
                    }
                    newPin != repeatNewPin -> {
                        Toast.makeText(pinDialog.requireContext(), "PIN doesn't match", Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        val settings = pinDialog.viewModel.settings
                        if (settings.pin == oldPin) {
                            settings.pin = newPin
                        }
                        Toast.makeText(pinDialog.requireContext(), "PIN updated", Toast.LENGTH_LONG).show()
                        // Both dialogs set pinUnlocked and report the PIN change before dismissing, only on success.
                        pinDialog.viewModel.pinUnlocked.setValue(true)
                        pinDialog.viewModel.onPinStatusChange()
                        pinDialog.dismiss()
                    }
                }
            }
            else -> {
                // Any methodId other than 0 to 3 lands here and treats the pair as an icon adapter
                // and its holder.
                val adapter = receiver as IconListAdapter
                val icon = adapter.getItem((target as IconListAdapter.IconViewHolder).bindingAdapterPosition)
                if (icon != null) {
                    adapter.onItemClick?.invoke(icon)
                }
            }
        }
    }
}
