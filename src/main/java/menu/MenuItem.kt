package menu

/** The same menu entry as [app.menu.MenuItem]. */
typealias MenuItem = app.menu.MenuItem
