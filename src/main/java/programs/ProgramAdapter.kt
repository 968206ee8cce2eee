package programs

/** The programme list. */
typealias ProgramAdapter = app.programs.ProgramAdapter
