package data

/** The series store a series sync runs on. */
typealias SeriesRepository = app.local.SeriesDao
