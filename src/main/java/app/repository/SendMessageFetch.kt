/*
 * Sends a message text through the user API on the IO dispatcher and returns the response's
 * Boolean data, or null when there is none.
 */
package app.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendMessageFetch(
    private val repository: RemoteRepository,
    private val message: String
) {
    suspend fun fetch(): Boolean? {
        val response = withContext(Dispatchers.IO) {
            sendMessageBody(repository.userApi, message)
        }
        return response.data()
    }
}
