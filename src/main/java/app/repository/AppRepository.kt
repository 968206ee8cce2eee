package app.repository

/** The apps' and themes' source: the stream repository. */
typealias AppRepository = StreamRepository
