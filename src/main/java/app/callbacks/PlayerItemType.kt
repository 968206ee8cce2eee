package app.callbacks

import app.common.EmptyPlayerItem

/** Kinds of player items by their [value]; EMPTY is the app's own player, [EmptyPlayerItem]. */
enum class PlayerItemType(val value: Int) {
    EMPTY(EmptyPlayerItem.type),
}
