/*
 * Serves movies from the local DAO: one movie result by id, or a category's movies as a paged
 * source in one of four sort orders.
 */
package app.repository

import app.local.MovieDao
import app.settings.AppSettings
import com.welbera.api.AppApi
import com.welbera.dataprovider.models.SortOrder2

/**
 * The movies.
 */
class MovieRepository(val settings: AppSettings, val api: AppApi, val dao: MovieDao) {
    suspend fun getMovieResult(id: Int) = dao.getMovieResult(id)

    /** The movies of a category, paged, in the given order. */
    fun getMovies(categoryId: Int, order: SortOrder2) = when (order) {
        // The when is an expression, so it must cover every SortOrder2 value.
        SortOrder2.DEFAULT -> dao.pagedMoviesInCategory(categoryId)
        SortOrder2.A_TO_Z -> dao.pagedMoviesAToZ(categoryId)
        SortOrder2.Z_TO_A -> dao.pagedMoviesZToA(categoryId)
        SortOrder2.DATE_ADDED -> dao.pagedMoviesByDate(categoryId)
    }
}
