package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/** Keeps the creation extras a retained-component view model was made with. */
class ExtrasHandle {
    var extras: CreationExtras? = null
}
