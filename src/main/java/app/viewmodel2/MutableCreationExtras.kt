package app.viewmodel2

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    /**
     * Copies the given extras, so later puts never change the caller's instance.
     */
    init {
        this.map.putAll(initialExtras.map)
    }
}
