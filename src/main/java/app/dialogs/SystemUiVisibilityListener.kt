/*
 * Restores sticky immersive mode with hidden navigation and status bars on every system UI
 * visibility change, whatever the new value.
 */
package app.dialogs

import android.view.View

class SystemUiVisibilityListener(private val view: View) : View.OnSystemUiVisibilityChangeListener {
        override fun onSystemUiVisibilityChange(visibility: Int) {
            view.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            or View.SYSTEM_UI_FLAG_FULLSCREEN) // hide status bar
        }
}
