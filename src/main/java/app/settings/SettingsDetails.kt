package app.settings

/** The same screen as [app.settingsdetail.SettingsDetailFragment]. */
typealias SettingsDetails = app.settingsdetail.SettingsDetailFragment
