/*
 * Fetches the user's messages on the IO dispatcher and gives an empty list when the response has
 * no data; exceptions from the call reach the caller.
 */
package app.repository

import com.welbera.dataprovider.models.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessagesFetch(
    private val repository: RemoteRepository
) {
    suspend fun fetch() : List<Message> {
        val response = withContext(Dispatchers.IO) {
            messagesBody(repository.userApi)
        }
        return response.data() ?: listOf()
    }
}
