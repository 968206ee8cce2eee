package app.items

/** A navigation command, picked in the menu or sent as a push message; [id] tells which one. */
data class NavigationItem(val id: Int)
