/*
 * Dispatches a click by action code, and the code fixes the target's type: 0 expects a
 * LiveControllerFragment and navigates back, 1 an AppInfoDialog to clear data and then reload
 * info, and any other value a FullScreenDialog to dismiss.
 */
package app.preview.controls

import android.view.View
import app.dialogs.AppInfoDialog
import app.dialogs.FullScreenDialog
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment

class PreviewClickListener(
    private val action: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = target as LiveControllerFragment
                fragment.playerViewModel.navigateBack()
            }

            1 -> {
                val dialog = target as AppInfoDialog
                dialog.onClearData()
                dialog.loadAppInfo()
            }

            else -> {
                val dialog = target as FullScreenDialog
                dialog.dismiss()
            }
        }
    }
}
