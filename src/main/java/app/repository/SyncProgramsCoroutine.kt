/*
 * Fetches a program guide and streams its programs into the program table in one transaction,
 * reporting a running count through progress. The guide URL is either url or one built from the
 * client's base URL and the stored credentials.
 */
package app.repository

import app.local.PlaylistDao
import app.util.Logger
import com.welbera.dataprovider.models.Program
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import org.joda.time.DateTime

suspend fun SyncRepository.syncPrograms(url: String, progress: (Int) -> Unit) {
    coroutineScope {
        val guide = when {
            url.isNotEmpty() -> {
                epgSource.url = url.removeSuffix("/")
                epgSource.fetchGuide()
            }
            else -> {
                // An empty url falls back here, and missing credentials become empty query values.
                val baseUrl = apiClient.nativeApi.decryptUrl(apiClient.baseUrl).removeSuffix("/")
                epgSource.url = (
                    baseUrl + "/xmltv.php?username=${settings.user?.username.orEmpty()}&password=${settings.user?.password.orEmpty()}"
                ).removeSuffix("/")
                epgSource.fetchGuide()
            }
        }

        // The log divides by 1000 in whole numbers, so 4500 ms logs 4.
        val startMillis = System.currentTimeMillis()
        var count = 0
        store.programDao().deleteOlderThan(DateTime.now().minusDays(2).millis)
        store.programDao().transaction {
            val items = ArrayList<Program>()
            // Opening the guide in this coroutine scope ties its producer to the sync, and
            // consumeEach cancels it if saving throws.
            guide.open(this@coroutineScope).consumeEach { program ->
                items.add(program)
                // Write to the database in batches of 5000
                if (items.size % 5000 == 0) {
                    updateAll(items); items.clear()
                }
                // progress is called once for every program, not once per batch.
                count++; progress(count)
            }
            // Saves the last partial batch: 12,300 programs give two full batches and 2,300 rows
            // here.
            if (items.isNotEmpty()) updateAll(items)
            Logger.log(this, "Took ${(System.currentTimeMillis() - startMillis) / 1000} seconds to parse and save $count Program items")
            Logger.log(this, "Total Items in Database ${store.programDao().count()}")
        }
    }
}

/** Writes [items] over the rows with the same keys. */
private suspend fun <T> PlaylistDao<T>.updateAll(items: List<T>) = insertAll(items)
