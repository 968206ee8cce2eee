package repository

/** The movie store the home screen reads recent movies from. */
typealias RecentMoviesRepository = app.repository.CatchupRepository
