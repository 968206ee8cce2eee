package catchup

import android.content.DialogInterface
import com.welbera.dataprovider.models.Program

/**
 * Shared two-argument callback: type 0 ignores the selected program,
 * any other type dismisses the given dialog.
 */
class CatchupDialogCallback(val type: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                // These branches only cast. A wrong argument type throws ClassCastException.
                p1 as CatchupDialog
                p2 as Program
            }
            else -> {
                // The second argument must be an Int. A null dialog is skipped.
                val dialog = p1 as DialogInterface?
                p2 as Int
                dialog?.dismiss()
            }
        }
    }
}
