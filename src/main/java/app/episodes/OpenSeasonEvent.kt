package app.episodes

/** Asks for the episodes of a season of a series: the episodes screen's [EpisodeArgs]. */
typealias OpenSeasonEvent = EpisodeArgs
