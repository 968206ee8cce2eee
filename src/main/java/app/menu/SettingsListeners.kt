package app.menu

/** Saves the time format picked in the settings. */
typealias TimeFormatSelectionListener = ClickHandler

/** Saves the guide font size picked in the settings. */
typealias FontSizeSelectionListener = SelectionHandler

/** Handles the app info dialog's confirm and dismiss. */
typealias SettingsActionCallback = StartAction

/** Saves the auto play settings. */
typealias AutoPlayCallback = SettingsSaver
