package app.episodes

/**
 * Asks for the episodes of season [seasonId] of series [seriesId].
 */
data class OpenSeasonEvent(val seriesId: Int, val seasonId: Int)
