/*
 * Menu action that opens a video URI in an external player app through the fragment's result
 * launcher, passing the resume position and the title as extras.
 */
package app.player2

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import app.menu.MenuItem
import com.welbera.dataprovider.models.PlayerItem

class LaunchExternalPlayerAction(
    val owner: PlayerFragment,
    val uri: Uri,
    val playerItem: PlayerItem,
    val position: Long,
    val title: String,
) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) {
        // Menu item ids are player ids plus 100, so item 103 matches player 3; with no match
        // nothing is launched.
        val matchingPlayer = owner.playerViewModel.playableItems.firstOrNull { (it.id + 100) == item.id }
        matchingPlayer?.also {
            val launcher = owner.resultLauncher
            val packageName = playerItem.packageName
            val className = playerItem.className ?: ""
            // Any exception from building or launching the intent is caught and dropped.
            kotlin.runCatching {
                Intent(Intent.ACTION_VIEW).apply {
                    setDataAndTypeAndNormalize(uri, "video/*")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // A non-blank class name targets one activity; otherwise only the package is
                    // set and the system picks its activity.
                    if (className.isNotBlank()) component =
                        ComponentName(packageName, className) else setPackage(
                        packageName
                    )
                    if (position > 0) putExtra("position", position.toInt())
                    if (title.isNotBlank()) putExtra("title", title)
                    putExtra("from_start", true)
                    putExtra("return_result", true)
                }.let {
                    launcher.launch(it)
                }
            }
        }
    }
}
