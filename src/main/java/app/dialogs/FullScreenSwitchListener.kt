package app.dialogs

import android.widget.CompoundButton

class FullScreenSwitchListener(private val dialog: AutoPlayChannelDialog) : CompoundButton.OnCheckedChangeListener {
    /**
     * Reports a copy with only isFullScreen changed; dialog.settings stays untouched.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val settings = dialog.settings
        dialog.onSettingsChanged(
            settings.copy(isFullScreen = isChecked)
        )
    }
}
