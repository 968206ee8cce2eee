/*
 * Serves a category's series from the local DAO as a paged source in the chosen sort order.
 */
package app.repository

import app.local.SeriesDao
import app.settings.AppSettings
import com.welbera.api.AppApi
import com.welbera.dataprovider.models.SortOrder2

/**
 * The series.
 */
class SeriesRepository(val settings: AppSettings, val api: AppApi, val dao: SeriesDao) {
    /** The series of a category, paged, in the given order. */
    fun getSeries(categoryId: Int, order: SortOrder2) = when (order) {
        // The when expression must cover every SortOrder2 value, or it does not compile.
        SortOrder2.DEFAULT -> dao.pagedSeriesInCategory(categoryId)
        SortOrder2.A_TO_Z -> dao.pagedSeriesAToZ(categoryId)
        SortOrder2.Z_TO_A -> dao.pagedSeriesZToA(categoryId)
        SortOrder2.DATE_ADDED -> dao.pagedSeriesByDate(categoryId)
    }
}
