package app.series

import com.welbera.dataprovider.models.SortOrder2

/**
 * Defers the repository query until invoked. Page and sort order are fixed when this is built.
 */
class SeriesSortSupplier(val owner: SeriesViewModel, val page: Int, val sortOrder: SortOrder2) : Function0<Any?> {
    override fun invoke(): Any? {
        return owner.repository.getSeries(page, sortOrder)
    }
}
