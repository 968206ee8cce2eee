/*
 * Saves choices made from the settings fragment: one branch writes the three auto-play values from
 * the dialog result to the store and refreshes the menu, the other refreshes only when given true.
 */
package app.menu

import app.common.save
import app.dialogs.AutoPlayChannelDialog

class SettingsSaver(val owner: SettingsFragment, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val autoPlay: AutoPlayChannelDialog.AutoPlaySettings = it as AutoPlayChannelDialog.AutoPlaySettings
                val viewModel = owner.viewModel
                // All three keys are written before the single refresh below.
                viewModel.settings.store.entry("auto_play_last_channel").save(autoPlay.autoPlayLastChannel)
                viewModel.settings.store.entry("auto_play_locked_channel").save(autoPlay.autoPlayLockedChannel)
                viewModel.settings.store.entry("go_to_full_screen").save(autoPlay.isFullScreen)
                owner.refreshMenu()
                return Unit
            }
            else -> {
                val refresh: Boolean? = it as Boolean?
                if (refresh == true) {
                    owner.refreshMenu()
                }
                return Unit
            }
        }
    }
}
