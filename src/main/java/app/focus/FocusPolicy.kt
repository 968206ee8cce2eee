package app.focus

import androidx.fragment.app.Fragment
import app.util.ViewInflater

/** Whether a screen moves the focus back to its search box: on a TV, as [ViewInflater.isTelevision]. */
object FocusPolicy {
    fun shouldRefocus(fragment: Fragment): Boolean = ViewInflater.isTelevision(fragment)
}
