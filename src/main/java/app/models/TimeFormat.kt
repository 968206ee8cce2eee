package app.models

/** How times are shown: 12 or 24 hours. */
enum class TimeFormat { TWELVE, TWENTY_FOUR }
