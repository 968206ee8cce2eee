/*
 * Kind 0 stores a clicked sports event as the view model's selected event. Kind 1 closes a
 * PlayerFragment dialog: it cancels the fragment's timers, hides the controls, dismisses the
 * dialog and clears the seeking flag. Any other kind launches StartActivityTask on the
 * StartActivity lifecycle scope and then closes the dialog.
 */
package sports.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.start.StartActivityTask
import com.welbera.androidiptv.start.StartActivity
import com.welbera.dataprovider.models.SportsEvent
import app.player2.PlayerFragment

// Several two-argument callbacks share this class; kind selects which one runs.
internal class SportsDialogHandler(
    private val kind: Int,
    private val target: Any
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val index = p1 as Int
                val event = p2 as SportsEvent
                val fragment = this.target as SportsFragment
                fragment.sportsViewModel.selectedEvent.value = event
                Unit
            }
            1 -> {
                val dialog: DialogInterface? = p1 as DialogInterface?
                val which = p2 as Int
                val fragment = this.target as PlayerFragment
                // Either timer may be null. A failed cancel is only printed, so the controls are
                // still hidden, the dialog closed and seeking cleared.
                try {
                    fragment.alertTimer?.cancel()
                    fragment.hideControlsTask?.cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fragment.hideControlsOnUiThread()
                dialog?.dismiss()
                fragment.isSeeking = false
                Unit
            }
            else -> {
                val dialog: DialogInterface? = p1 as DialogInterface?
                val which = p2 as Int
                val activity = this.target as StartActivity
                // Starts a StartActivityTask, which recreates the start activity, before closing
                // the dialog.
                activity.lifecycleScope.launch(block = StartActivityTask(activity, null))
                // launch returns without waiting for the task, so the dialog closes while the task
                // may still be pending.
                dialog?.dismiss()
                Unit
            }
        }
    }
}
