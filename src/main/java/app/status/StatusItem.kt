package app.status

import androidx.annotation.DrawableRes

/**
 * One icon of the side menu's status row, drawn in [color].
 */
data class StatusItem(val id: Int, @DrawableRes val icon: Int, val color: Int)
