/*
 * Click action for a MovieController: kind 0 runs onAspectRatio, and any other kind runs
 * onPlayPause.
 */
package app.views.listeners

import android.view.View
import com.welbera.androidiptv.views.MovieController

class MovieControllerClickAction(
    private val controller: MovieController,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> controller.onAspectRatio()
            else -> controller.onPlayPause()
        }
    }
}
