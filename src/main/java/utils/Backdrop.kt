package utils

/** A backdrop image for the screens behind the menus. */
typealias Backdrop = app.utils.BackgroundImage
