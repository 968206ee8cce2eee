package app.items

/** An entry of the navigation menu; [id] tells which one. */
data class NavigationItem(val id: Int)
