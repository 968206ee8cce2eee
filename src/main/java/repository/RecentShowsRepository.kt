package repository

/** The series store the home screen reads recent shows from. */
typealias RecentShowsRepository = app.repository.SeriesRepository
