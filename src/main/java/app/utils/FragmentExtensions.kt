package app.utils

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** True on a television (leanback) device. */
fun Fragment.isTv(): Boolean =
    (requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

/** The binding of the fragment's current view, made by [bind]. */
fun <T> Fragment.viewBinding(bind: (View) -> T) = ReadOnlyProperty<Fragment, T> { fragment, _ -> bind(fragment.requireView()) }

/** Same as [isTv]. */
val Fragment.isTelevision: Boolean get() = isTv()

/** True when an int flag such as a channel's catchup is 1. */
fun isTrue(value: Int): Boolean = value == 1
