package app.menu

import app.actions.InstallClick
import app.common.save
import app.dialogs.MenuFragment
import app.dialogs.VeriousDialog
import app.utils.CancelClick
import com.welbera.dataprovider.models.Menu

/**
 * Saves the player picked from the menu under the preference key for the given group.
 */
class PlayerLaunchHandler(val owner: SettingsFragment,
                          val group: GuideViewModel.Group,
                          val dialog: MenuFragment
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val it: Menu = p1 as Menu
        val h = owner
        val i = group
        val j = dialog
        // A menu id with no matching player does nothing, and the dialog stays open.
        h.viewModel.players.find { player ->
            player.id == it.id
        }?.let { playerItem ->
            // A player app that is not installed is offered for installation instead of being saved
            if (!playerItem.packageName.isBlank() &&
                h.requireContext().packageManager?.getLaunchIntentForPackage(playerItem.packageName) == null) {
                val name = playerItem.name
                val link = playerItem.url
                val installDialog = VeriousDialog()
                installDialog.manager = h.childFragmentManager
                installDialog.message = "Install $name"
                installDialog.isCancelable = true
                installDialog.message2 = "$name not installed on your device. \nDo you want to install $name?"
                installDialog.okText = "Install"
                installDialog.onOK = InstallClick(h, 1, link)
                installDialog.cancelText = "Cancel"
                installDialog.onCancel = CancelClick()
                installDialog.showDialog()
            } else {
                val s = h.viewModel
                when(i) {
                    GuideViewModel.Group.LIVE -> s.settings.store.preference("live_player").save(playerItem)
                    GuideViewModel.Group.MOVIES -> s.settings.store.preference("movie_player").save(playerItem)
                    GuideViewModel.Group.SERIES -> s.settings.store.preference("series_player").save(playerItem)
                    GuideViewModel.Group.CATCHUP -> s.settings.store.preference("catchup_player").save(playerItem)
                    GuideViewModel.Group.RECORDING -> s.settings.store.preference("recording_player").save(playerItem)
                }
                h.refreshMenu()
            }
            // The menu dialog is dismissed whether the player was saved or offered for install.
            j.dismiss()
            h.refreshMenu()
        }
        return Unit
    }
}
