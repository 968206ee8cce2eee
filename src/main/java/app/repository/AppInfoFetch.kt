/*
 * Loads one app's details by id on the IO dispatcher and wraps the outcome in a Result. An
 * unsuccessful response, a missing body and any thrown exception all end in the same error
 * message.
 */
package app.repository

import app.common.Result
import com.welbera.dataprovider.models.AppItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppInfoFetch(
    private val repository: StreamRepository,
    private val appId: Int
) {
    suspend fun fetch(): Result<AppItem> {
        return try {
            // The status is checked before the data is read, so a failed response never yields an
            // item.
            val response = withContext(Dispatchers.IO) { appInfoBody(repository.apiService, appId) }
            if (response.isSuccessful()) {
                val item = response.data()
                if (item != null) {
                    Result(Result.Status.SUCCESS, item, null)
                } else {
                    Result.error("Error loading app info")
                }
            } else {
                Result.error("Error loading app info")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Result.error("Error loading app info")
        }
    }
}
