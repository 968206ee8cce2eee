package repository

/** The player's store of watch history. */
typealias PlayerRepository = app.repository.ProgramRepository
