package app.episodes

/** The episodes to load: of the series [index], its season [season]. */
data class EpisodeArgs(val index: Int, val season: Int)
