package app.models

/** How times are shown: 12 or 24 hours, with the date pattern of each. */
enum class TimeFormat(val pattern: String) { TWELVE("hh:mm a"), TWENTY_FOUR("HH:mm") }
