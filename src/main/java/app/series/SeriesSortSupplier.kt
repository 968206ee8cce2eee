package app.series

import com.welbera.dataprovider.models.SortOrder2

/**
 * Defers the repository query until invoked. Category and sort order are fixed when this is built.
 */
class SeriesSortSupplier(val viewModel: SeriesViewModel, val categoryId: Int, val sortOrder: SortOrder2) : Function0<Any?> {
    override fun invoke(): Any? {
        return viewModel.repository.getSeries(categoryId, sortOrder)
    }
}
