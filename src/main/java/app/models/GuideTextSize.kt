package app.models

/** The text size of the programme guide, in sp. */
enum class GuideTextSize(val size: Int) { Normal(14), Large(16), ExtraLarge(18) }
