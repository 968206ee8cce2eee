package app.ui2

import android.view.View
import android.widget.Toast
import app.changepin.PinDialog
import app.grid.EntryAdapter
import app.layoutfactory.PinDialogBinding
import app.layoutfactory.RemovePinDialogBinding
import app.playlist.IconListAdapter
import app.prefs.PrefUtils
import app.removepin.RemovePinDialog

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
                // A null item from the differ produces no callback.
                val channel = adapter.differ.getItem((target as ChannelAdapter.ChannelViewHolder).d())
                if (channel != null) {
                    adapter.onChannelClickListener?.invoke(channel)
                }
            }
            1 -> {
                val adapter = receiver as EntryAdapter
                val holder = target as EntryAdapter.EntryViewHolder
                adapter.onItemClick?.invoke(holder.d(), adapter.getItem(holder.d()))
            }
            2 -> {
                val fragment = receiver as RemovePinDialog
                val binding = target as RemovePinDialogBinding
                val p = fragment.pinViewModel.value.settings.currentPin()
                val pin = binding.pinInput.text.toString()
                // PINs are compared as exact strings. A wrong entry clears the field before the
                // error is shown.
                if (p != pin) {
                    binding.pinInput.setText("")
                    binding.pinInput.error = "Please enter valid PIN"
                } else {
                    // The key includes its leading space, and both PIN dialogs must use the same
                    // text. Removing the PIN stores an empty string.
                    PrefUtils.put(fragment.pinViewModel.value.settings.preferences.key(" parental_pin"), "")
                    fragment.sharedViewModel.value.pinUnlocked.setValue(true)
                    fragment.dismiss()
                }
            }
            3 -> {
                val binding = receiver as PinDialogBinding
                val pinDialog = target as PinDialog
                val oldPin = binding.oldPinInput.text.toString()
                val newPin = binding.newPinInput.text.toString()
                val repeatNewPin = binding.confirmPinInput.text.toString()
                // Only the first failing check is reported. Blank fields are checked before the
                // stored PIN is consulted. The confirmation uses isEmpty, so a whitespace-only
                // value reaches the match check.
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
                    pinDialog.pinViewModel.value.settings.currentPin() != oldPin -> {
                        Toast.makeText(pinDialog.requireContext(), "Invalid Old PIN", Toast.LENGTH_LONG).show()
                    }
                    newPin != repeatNewPin -> {
                        Toast.makeText(pinDialog.requireContext(), "PIN doesn't match", Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        val settings = pinDialog.pinViewModel.value.settings
                        if (settings.currentPin() == oldPin) {
                            PrefUtils.put(settings.preferences.key(" parental_pin"), newPin)
                        }
                        Toast.makeText(pinDialog.requireContext(), "PIN updated", Toast.LENGTH_LONG).show()
                        // Both dialogs set pinUnlocked to true before dismissing, only on success.
                        pinDialog.sharedViewModel.value.pinUnlocked.setValue(true)
                        pinDialog.dismiss()
                    }
                }
            }
            else -> {
                // Every methodId other than 0 to 3 lands here.
                val adapter = receiver as IconListAdapter
                val icon = adapter.getItem((target as IconListAdapter.IconViewHolder).d())
                if (icon != null) {
                    adapter.onItemClick?.invoke(icon)
                }
            }
        }
    }
}
