/*
 * Handles picking a player from a menu: the menu id is matched against the view model's player
 * list, and the match is either offered for installation or saved as the player for the section
 * given at construction. A blank package name skips the install check and goes straight to saving.
 * In both cases the menu dialog is then dismissed and the settings menu refreshed.
 */
package app.menu

import app.actions.InstallClick
import app.common.save
import app.dialogs.MenuFragment
import app.dialogs.MessageDialog
import app.utils.CancelClick
import com.welbera.dataprovider.models.Menu

class PlayerLaunchHandler(val fragment: SettingsFragment,
                          val section: GuideViewModel.Section,
                          val dialog: MenuFragment
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val menu: Menu = p1 as Menu
        // If no player has the menu's id, nothing happens and the dialog stays open.
        fragment.viewModel.players.find { player ->
            player.id == menu.id
        }?.let { playerItem ->
            // A player app that is not installed is offered for installation instead of being saved
            if (!playerItem.packageName.isBlank() &&
                fragment.requireContext().packageManager?.getLaunchIntentForPackage(playerItem.packageName) == null) {
                val name = playerItem.name
                val link = playerItem.url
                val installDialog = MessageDialog()
                // The install dialog is hosted by the settings fragment's child manager rather
                // than by the menu dialog dismissed below.
                installDialog.hostManager = fragment.childFragmentManager
                installDialog.title = "Install $name"
                installDialog.isCancelable = true
                installDialog.message = "$name not installed on your device. \nDo you want to install $name?"
                installDialog.positiveText = "Install"
                installDialog.positiveListener = InstallClick(fragment, 1, link)
                installDialog.negativeText = "Cancel"
                installDialog.negativeListener = CancelClick()
                installDialog.show()
            } else {
                val viewModel = fragment.viewModel
                when(section) {
                    // Each section writes to its own store key, so live, movie, series, catch-up
                    // and recording players are kept apart.
                    GuideViewModel.Section.LIVE -> viewModel.settings.store.entry("live_player").set(playerItem)
                    GuideViewModel.Section.MOVIES -> viewModel.settings.store.entry("movie_player").set(playerItem)
                    GuideViewModel.Section.SERIES -> viewModel.settings.store.entry("series_player").set(playerItem)
                    GuideViewModel.Section.CATCHUP -> viewModel.settings.store.entry("catchup_player").set(playerItem)
                    GuideViewModel.Section.RECORDING -> viewModel.settings.store.entry("recording_player").set(playerItem)
                }
                fragment.refreshMenu()
            }
            dialog.dismiss()
            fragment.refreshMenu()
        }
        return Unit
    }
}
