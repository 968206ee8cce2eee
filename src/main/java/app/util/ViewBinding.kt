package app.util

import android.view.View
import androidx.fragment.app.Fragment
import app.utils.viewBinding as fragmentViewBinding

/** The binding of the fragment's current view, made by [bind]; the same as app.utils' one. */
fun <T> Fragment.viewBinding(bind: (View) -> T) = fragmentViewBinding(bind)
