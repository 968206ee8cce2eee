package app.series

import com.welbera.dataprovider.models.SeriesResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.paging.PagingData

/**
 * Shows each new paging data of series in the grid of [fragment], on the main thread.
 */
class SeriesUpdateCoroutine(val fragment: SeriesFragment) : suspend (PagingData<SeriesResult>) -> Unit {
    override suspend fun invoke(input: PagingData<SeriesResult>) {
        withContext(Dispatchers.Main) {
            // The adapter is set again on every update, before it receives the new data.
            fragment.listView.setAdapter(fragment.seriesAdapter)
            fragment.seriesAdapter.submitData(input)
            fragment.seriesAdapter.notifyDataSetChanged()
        }
    }
}
