package app.util

import android.app.AlertDialog
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.Fragment

/** Screen helpers that the fragments call with themselves as the first argument. */
object ViewInflater {

    /** True on a television (leanback) device. */
    fun isTelevision(fragment: Fragment): Boolean {
        val uiModeManager = fragment.requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /** An error message with two actions: Retry runs [onRetry], Close runs [onOther]. */
    fun showErrorDialog(
        fragment: Fragment,
        title: String,
        message: String,
        onRetry: (Boolean?) -> Unit,
        onOther: (Boolean?) -> Unit,
    ) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Retry") { _, _ -> onRetry(null) }
            .setNegativeButton("Close") { _, _ -> onOther(null) }
            .show()
    }
}
