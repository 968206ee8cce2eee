package app.themes

/** The theme picker screen. */
typealias ThemesFragment = ThemeFragment
