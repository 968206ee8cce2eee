package app.models

/**
 * An icon tile: its drawable and a tint colour, -1 for none.
 */
data class IconItem(val iconRes: Int, val tintColor: Int = -1)
