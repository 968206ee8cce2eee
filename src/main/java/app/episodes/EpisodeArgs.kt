package app.episodes

/** The episodes to load: of the series [seriesId], its season [season]. */
data class EpisodeArgs(val seriesId: Int, val season: Int)
