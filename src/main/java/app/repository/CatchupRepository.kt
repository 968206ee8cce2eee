package app.repository

import app.local.MovieDao
import app.settings.AppSettings
import com.welbera.api.AppApi

/**
 * The movies.
 */
class CatchupRepository(val settings: AppSettings, val api: AppApi, val dao: MovieDao) {
    suspend fun getMovieResult(id: Int) = dao.getMovieResult(id)
}
