package models

/** A menu entry. */
typealias MenuItem = app.menu.MenuItem
