// A stand-in for Hilt 2.51.1's SavedStateHandleHolder, whose constructor the library keeps package-private.
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/** Keeps the creation extras a retained-component view model was made with. */
class ExtrasHandle {
    var extras: CreationExtras? = null
}
