package app.theme

/** The theme picker screen. */
typealias ThemeFragment = app.themes.ThemeFragment
