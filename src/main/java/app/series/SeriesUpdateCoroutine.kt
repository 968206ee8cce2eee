package app.series

import com.welbera.dataprovider.models.SeriesResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.paging.PagingData as z0_2

/**
 * Typed as a suspend callback so it can be passed wherever a series result handler is expected.
 */
class SeriesUpdateCoroutine(val fragment: SeriesFragment) : suspend (z0_2<SeriesResult>) -> Unit {
    override suspend fun invoke(input: z0_2<SeriesResult>) {
        // attach the adapter and hand it the new data on the main thread
        withContext(Dispatchers.Main) {
            // The adapter is set again on every update, before it receives the new data.
            fragment.listView.setAdapter(fragment.seriesAdapter)
            fragment.seriesAdapter.submitData(input)
            fragment.seriesAdapter.notifyDataSetChanged()
        }
    }
}
