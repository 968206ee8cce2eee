package app.repository

import com.welbera.dataprovider.models.Season
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Fetches the seasons of series [seriesId]; none when the series info has none.
 */
class SeasonsLoader(
    private val repository: RemoteRepository,
    private val seriesId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> List<Season> {
    override suspend fun invoke(scope: CoroutineScope): List<Season> =
        RemoteSeriesInfoFetch(repository, seriesId).fetch()?.seasons?.values?.toList().orEmpty()
}
