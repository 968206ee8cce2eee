package app.nav.event

import androidx.lifecycle.ViewModel

/**
 * The state of a navigation list screen.
 */
open class NavigationViewModel : ViewModel()
