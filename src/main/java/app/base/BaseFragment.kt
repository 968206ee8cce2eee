package app.base

import androidx.fragment.app.Fragment

/** The app's fragment base. */
abstract class BaseFragment : Fragment() {
    /** Reloads the screen's content. */
    open fun onRefresh() {}
}
