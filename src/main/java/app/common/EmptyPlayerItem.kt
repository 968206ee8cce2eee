package app.common

import com.welbera.dataprovider.models.PlayerItem

/** The app's own player, in the place of an external one. */
object EmptyPlayerItem : PlayerItem() {
    init { type = 1 }

    /** This same object. */
    val instance: EmptyPlayerItem get() = this
}
