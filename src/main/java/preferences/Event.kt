package preferences

/** A settings change the activity reacts to. */
typealias Event = app.common.SettingsEvent
