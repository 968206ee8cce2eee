package data

/** The programme store a guide sync runs on. */
typealias ProgramRepository = app.dao.ProgramDao
