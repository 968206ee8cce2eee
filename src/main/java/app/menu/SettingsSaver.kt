package app.menu

import app.dialogs.AutoPlayChannelDialog

/**
 * Kind 0 expects AutoPlaySettings and writes its three flags; any other kind expects a nullable
 * Boolean.
 */
class SettingsSaver(val owner: SettingsFragment, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val i: AutoPlayChannelDialog.AutoPlaySettings = it as AutoPlayChannelDialog.AutoPlaySettings
                val s = owner.viewModel
                s.settings.store.entry("auto_play_last_channel").set(i.autoPlayLastChannel)
                s.settings.store.entry("auto_play_locked_channel").set(i.autoPlayLockedChannel)
                s.settings.store.entry("go_to_full_screen").set(i.isFullScreen)
                return Unit
            }
            else -> {
                // Null and false both skip the refresh; only true rebuilds the menu.
                val i: Boolean? = it as Boolean?
                if (i == true) {
                    owner.refreshMenu()
                }
                return Unit
            }
        }
    }
}
