package app.settings

/** A theme picked to apply: its id, and the theme data once it is loaded. */
class ThemeChange(val themeId: Int, val data: Any?)
