package app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.leanback.widget.BaseGridView
import app.ext.formatDate
import app.menu.MenuItem
import app.utils.isTv
import catchup.CatchupDialog
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Program
import org.joda.time.DateTime
import org.joda.time.base.BaseDateTime
import app.base.BaseFragment
import app.player2.PlayerFragment
import dev.sajidali.onplayer.core.MediaPlayerCore
import android.view.View

/** Screen helpers that the fragments call with themselves as the first argument. */
object ViewInflater {

    /** True on a television (leanback) device. */
    fun isTelevision(fragment: Fragment): Boolean = fragment.isTv()

    /** An error message with two actions: Retry runs [onRetry], Close runs [onClose]. */
    fun showErrorDialog(
        fragment: Fragment,
        title: String,
        message: String,
        onRetry: (Boolean?) -> Unit,
        onClose: (Boolean?) -> Unit,
    ) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Retry") { _, _ -> onRetry(null) }
            .setNegativeButton("Close") { _, _ -> onClose(null) }
            .show()
    }

    /**
     * Opens [url] in the external player [packageName] ([className] when not blank) through
     * [launcher], from [position] ms; a failed launch is silent.
     */
    fun launchPlayer(
        launcher: ActivityResultLauncher<Intent>,
        url: String,
        packageName: String,
        className: String,
        position: Long,
        title: String,
        isDirect: Boolean,
    ) {
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW).setDataAndTypeAndNormalize(Uri.parse(url), "video/*")
            if (className.isNotBlank()) intent.component = ComponentName(packageName, className) else intent.setPackage(packageName)
            if (position > 0) intent.putExtra("position", position.toInt())
            if (title.isNotBlank()) intent.putExtra("title", title)
            intent.putExtra("from_start", isDirect)
            intent.putExtra("return_result", true)
            launcher.launch(intent)
        }
    }

    /** Spaces the grid's items [spacingDp] apart and aligns the selected item by [windowAlignment]. */
    fun applyGridStyle(grid: BaseGridView, spacingDp: Float, windowAlignment: Int) {
        grid.setItemSpacing((spacingDp * grid.resources.displayMetrics.density).toInt())
        grid.windowAlignment = windowAlignment
    }

    /** Opens [url] in the external player [packageName]; a failed launch is silent. */
    fun openPlayer(activity: Activity, url: String, packageName: String) = cast(activity, url, packageName)

    /** Opens [url] in the external player app [packageName]; a failed launch is silent. */
    fun openExternalPlayer(context: Context, url: String?, packageName: String) = cast(context, url, packageName)

    /**
     * The catch-up day picker of [channel]: one entry per archive day (id = days back, newest
     * first); [loadPrograms] lists a day's programmes and [onProgram] gets the picked one. The day
     * of [selected] opens first.
     */
    fun showChannelMenu(fragment: Fragment, channel: ChannelResult, loadPrograms: suspend (Menu) -> List<Program>, onProgram: (Any?) -> Any?, selected: Program? = null) {
        val dialog = CatchupDialog(channel.name.orEmpty(), catchupDays(channel), loadPrograms)
        dialog.selectedProgram = selected
        dialog.onProgramSelected = { picker, program ->
            picker.dismiss()
            onProgram(program)
        }
        dialog.show(fragment.childFragmentManager, null)
    }
    /** The archive days of [channel]: one entry per day (id = days back), newest first. */
    fun catchupDays(channel: ChannelResult) =
        (0..channel.archiveDays).map { MenuItem(it, DateTime.now().minusDays(it).millis.formatDate("EEE, dd-MM")) }

    /** The span in ms of the archive [day] (id = days back): the whole day, or up to now for today. */
    fun catchupDayRange(day: Menu): Pair<Long, Long> {
        val start = DateTime.now().minusDays(day.id).withTimeAtStartOfDay()
        val end: BaseDateTime = if (day.id == 0) DateTime.now() else start.withTime(23, 59, 59, 0)
        return start.millis to end.millis
    }

    /** Shows [player]'s picture on [fragment]'s surface. */
    fun bindPlayer(fragment: PlayerFragment, player: MediaPlayerCore) = player.attachView(fragment.binding.surface)

    /** Whether the built-in media player plays: the hardware decoder is chosen in the settings. */
    fun useMediaPlayer(fragment: BaseFragment) =
        fragment.mainViewModel().settings.store.entry("default_decoder").get(String::class) == "HARDWARE"
    /** Whether [view] is [parent] or lies inside it; a null view is not. */
    fun isInside(view: View?, parent: View): Boolean {
        var current: View? = view
        while (current != null) {
            if (current === parent) return true
            current = current.parent as? View
        }
        return false
    }

    /** Plays [url] in the installed player app [packageName]. */
    fun openInExternalPlayer(activity: Activity, url: String, packageName: String) = cast(activity, url, packageName)

    /** Same as [isTelevision]. */
    fun isTv(fragment: Fragment): Boolean = isTelevision(fragment)
}
