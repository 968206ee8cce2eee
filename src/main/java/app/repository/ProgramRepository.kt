package app.repository

import app.dao.ProgramDao

/**
 * The guide's programmes.
 */
class ProgramRepository(val dao: ProgramDao)
