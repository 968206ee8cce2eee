package repository

/** The watch-history store. */
typealias WatchHistoryRepository = app.repository.ProgramRepository
