package app.channels

import android.view.View

/** Enlarges a channel card while it has focus. */
class ChannelFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.05f else 1f
        v.animate().scaleX(scale).scaleY(scale).start()
    }
}
