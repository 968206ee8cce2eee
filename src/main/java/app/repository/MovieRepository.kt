package app.repository

/** The movie store the movie screens read. */
typealias MovieRepository = app.repository.CatchupRepository
