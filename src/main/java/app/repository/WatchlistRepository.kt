package app.repository

/** The watch-history store the episode list reads positions from. */
typealias WatchlistRepository = app.repository.ProgramRepository
