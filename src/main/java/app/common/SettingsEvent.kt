package app.common

/** A change of a setting that running parts of the app must follow. */
enum class SettingsEvent {
    DNS,
    PORTAL_URL
}
