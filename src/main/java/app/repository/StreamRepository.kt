package app.repository

import app.common.Result
import com.welbera.api.AppApi
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.Section

/**
 * The app server's content: apps, sections and their items.
 */
class StreamRepository(val apiService: AppApi) {
    /** The home screen's rows. */
    suspend fun getSections(): Result<List<Section>> = apiService.sections(null).typed<List<Section>>().let {
        if (it.success) Result(Result.Status.SUCCESS, it.data, null) else Result.error(it.message ?: "Error loading sections")
    }

    /** The app store's apps. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getApps() = AppsFetch(this).fetch() as Result<List<AppItem>>
}
