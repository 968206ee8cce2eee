package app.callbacks2

/**
 * The live player's channel tab.
 */
enum class TabType { TV, RADIO }
