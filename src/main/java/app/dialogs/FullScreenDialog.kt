/*
 * Base for dialogs that fill the screen. It applies the FullScreenDialog theme, removes the title,
 * hides the status and navigation bars in sticky immersive mode and stretches the window to match
 * its parent. A SystemUiVisibilityListener restores those flags whenever the system changes them.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.welbera.androidiptv.R

abstract class FullScreenDialog : DialogFragment() {
    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must come before any content is set on the dialog, which is why it runs straight after
        // creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.apply {
            systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            or View.SYSTEM_UI_FLAG_FULLSCREEN) // hide status bar
            setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this@apply))
        }
        dialog.window?.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            // Assigning attributes back is what applies the changed params to the window.
            attributes = params
        }
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // allowStateLoss avoids the exception thrown when showing after onSaveInstanceState. The
        // tag argument is dropped, so the dialog cannot be found by tag.
        manager.commit(allowStateLoss = true) {
            add(this@FullScreenDialog, null)
        }
    }
}
