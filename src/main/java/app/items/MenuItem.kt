package app.items

/** A menu entry. */
typealias MenuItem = app.menu.MenuItem
