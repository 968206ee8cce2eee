package app.util

import android.os.Bundle

/** A request to open the screen at [route], with its [arguments]. */
data class NavigationRequest(val route: String?, val arguments: Bundle?)
