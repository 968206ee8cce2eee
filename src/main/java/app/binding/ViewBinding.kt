package app.binding

import android.view.View
import androidx.fragment.app.Fragment
import app.utils.viewBinding as bindingOf

/** The fragment's views, bound by [bind] to its view each time they are read. */
fun <T> Fragment.viewBinding(bind: (View) -> T) = bindingOf(bind)
