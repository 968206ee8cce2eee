/*
 * Handles the master auto-play switch. The two dependent switches are enabled only while it is on,
 * and the dialog's settings are replaced by a copy that is then reported.
 */
package app.dialogs

import android.widget.CompoundButton
import com.welbera.androidiptv.databinding.DialogAutoPlayChannelBinding

class AutoPlayMasterListener(
    private val dialog: AutoPlayChannelDialog,
    private val binding: DialogAutoPlayChannelBinding
) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            val settings = dialog.settings
            // Clears both dependent flags in place, since they are var, so the copy made below
            // carries them as false.
            if (!isChecked) {
                settings.autoPlayLockedChannel = false
                settings.isFullScreen = false
            }
            binding.lockedChannel.isEnabled = isChecked
            binding.fullScreen.isEnabled = isChecked
            dialog.settings = settings.copy(autoPlayLastChannel = isChecked)
            dialog.onSettingsChanged(dialog.settings)
        }
}
