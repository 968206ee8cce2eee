package app.guide

import android.view.KeyEvent
import android.view.View

/** Keys on the guide's grid; none is taken here, so the grid handles them itself. */
class PreviewKeyListener(val fragment: GuideFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?) = false
}
