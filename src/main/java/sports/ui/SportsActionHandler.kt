/*
 * Each kind casts its arguments without checking, so pairing a kind with arguments of the wrong
 * types throws ClassCastException. Kind 0 plays a clicked event's channel in SportsFragment, kind
 * 1 forwards a recording update to RecordingService, and any other kind runs an optional callback
 * and closes a dialog.
 */
package sports.ui

import com.welbera.dataprovider.models.SportsEvent
import com.welbera.recording.RecordingService
import android.content.DialogInterface

// Several two-argument callbacks share this class; kind selects which one runs.
internal class SportsActionHandler(
    private val kind: Int,
    private val target: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val position = p1 as Int
                val event = p2 as SportsEvent
                val fragment = this.target as SportsFragment
                // An event with no channel does nothing, and the branch still yields Unit.
                event.channel?.let(fragment::playChannel)
                Unit
            }
            1 -> {
                val service = this.target as RecordingService
                val duration = p1 as Long
                val showToast = p2 as Boolean
                // This branch returns whatever onRecordingUpdate returns; the others return Unit.
                service.onRecordingUpdate(duration, showToast)
            }
            else -> {
                val dialog: DialogInterface? = p1 as DialogInterface?
                val which = p2 as Int
                (this.target as (() -> Any?)?)?.invoke()
                dialog?.dismiss()
                Unit
            }
        }
    }
}
