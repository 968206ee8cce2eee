/*
 * Describes a navigation change: each pane's fragment class and arguments, back-stack use and
 * content focus.
 */
package app.nav.event

import android.os.Bundle
import app.base.BaseFragment

data class NavigationEvent(
    val navigationFragment: Pair<Class<out BaseFragment>, Bundle?>,
    val contentFragment: Pair<Class<out BaseFragment>, Bundle?>,
    val addToBackStack: Boolean,
    val focusContent: Boolean = false
)
