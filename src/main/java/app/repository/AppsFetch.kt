/*
 * Loads the app store listing on the IO dispatcher and returns it as an untyped Result. Success
 * needs both a successful response and a non-null body, and every other outcome, including
 * exceptions, gives one error message.
 */
package app.repository

import app.common.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppsFetch(
    private val repository: StreamRepository
) {
    suspend fun fetch(): Result<Any> {
        return try {
            val response = withContext(Dispatchers.IO) { appstoreBody(repository.apiService) }
            if (response.isSuccessful() && response.data() != null) {
                Result(Result.Status.SUCCESS, response.data()!!, null)
            } else {
                Result.error("Error loading apps")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Result.error("Error loading apps")
        }
    }
}
