package app.repository

/** The watch-history store the movie player writes. */
typealias PlaybackRepository = app.repository.ProgramRepository
