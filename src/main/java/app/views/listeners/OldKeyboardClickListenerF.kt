/*
 * Passes every click to the ActionHandler with the clicked view. Kinds 0 to 3 and any other value
 * make the same call.
 */
package app.views.listeners

import android.view.View
import app.callbacks2.ActionHandler

class OldKeyboardClickListenerF(private val listener: ActionHandler, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> listener(view)
            1 -> listener(view)
            2 -> listener(view)
            3 -> listener(view)
            else -> listener(view)
        }
    }
}
