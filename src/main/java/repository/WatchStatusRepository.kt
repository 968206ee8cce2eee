package repository

/** The watch status and history store. */
typealias WatchStatusRepository = app.repository.WatchStatusRepository
