/*
 * Menu action that starts playback of a URL through ViewInflater.launchPlayer, then closes the
 * menu dialog.
 */
package app.player2

import app.dialogs.MenuFragment
import app.menu.MenuItem
import app.util.ViewInflater
import com.welbera.dataprovider.models.PlayerItem

class LaunchPlayerMenuAction(
    val owner: PlayerFragment,
    val url: String,
    val playerItem: PlayerItem,
    val position: Long,
    val title: String,
    val internalPlayer: Boolean,
    val dialog: MenuFragment,
) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) {
        // Loading is flagged before the launch; isDirect below is the inverse of internalPlayer.
        owner.catchupViewModel.loading = true
        ViewInflater.launchPlayer(
            launcher = owner.resultLauncher,
            url = url,
            packageName = playerItem.packageName,
            className = playerItem.className ?: "",
            position = position,
            title = title,
            isDirect = !internalPlayer
        )
        // The dialog closes only after the launch call returns.
        dialog.dismiss()
    }
}
