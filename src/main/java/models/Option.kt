package models

/** One option of an [dialogs.OptionsDialog]. */
typealias Option = app.menu.MenuItem
