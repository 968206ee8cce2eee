package app.ui.transition

import android.view.ViewGroup

/**
 * The container of a fragment transition: the view group whose views are animated out, and the
 * animation's end. The library's own classes for this are internal.
 */
class FragmentContainer(val viewGroup: ViewGroup) {
    /** One animation of the container; [complete] reports its end. */
    class AnimationInfo(private val onComplete: () -> Unit) {
        fun complete() = onComplete()
    }
}
