/*
 * Closes the confirm dialog and the menu dialog, then opens the system overlay-permission screen
 * for this app's own package through the fragment's launcher, whose callback receives the result.
 */
package app.menu

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.dialogs.MenuFragment

class OverlayPermissionClick(val menuDialog: MenuFragment, val fragment: SettingsFragment) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(dialog: Any?, which: Any?): Any? {
        (dialog as DialogInterface?)?.dismiss()
        menuDialog.dismiss()
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${fragment.requireActivity().packageName}")).run {
            fragment.overlayPermissionLauncher.launch(this)
        }
        return Unit
    }
}
