package dialogs

/** A titled list of options to pick one from. */
typealias OptionsDialog = app.dialogs.MenuFragment
