package app.options

/** An entry of a menu. */
typealias MenuItem = app.menu.MenuItem
