/*
 * Handles the full-screen switch of AutoPlayChannelDialog.
 */
package app.dialogs

import android.widget.CompoundButton

class FullScreenSwitchListener(private val dialog: AutoPlayChannelDialog) : CompoundButton.OnCheckedChangeListener {
    /**
     * Keeps and reports a copy with only isFullScreen changed.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val settings = dialog.settings
        dialog.settings = settings.copy(isFullScreen = isChecked)
        // Reports the stored instance itself, so the callback and dialog.settings share one
        // object.
        dialog.onSettingsChanged(dialog.settings)
    }
}
