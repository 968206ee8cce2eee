/*
 * Builds an OR of LIKE filters over channel names from the non-blank terms, then runs that query
 * through the DAO.
 */
package app.repository

import androidx.sqlite.db.SimpleSQLiteQuery
import app.util.logDebug
import com.welbera.dataprovider.models.ChannelResult
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.channelsWithNames(
    repository: ChannelRepository,
    query: List<String>
): List<ChannelResult> {
    val args: MutableList<String> = mutableListOf()
    val sql = buildString {
        append("SELECT DISTINCT C.* FROM Channel C WHERE ")
        query.filterNot { it.isBlank() }
            .forEachIndexed { index, value ->
                if (index > 0) append(" OR ")
                append("C.name LIKE ?")
                // Each term becomes a substring match, so "news" binds as %news% and every
                // placeholder is paired with one argument.
                args.add("%$value%")
            }
        // Without terms no channel matches
        if (args.isEmpty()) append("0")
    }
    // Terms are bound as arguments, never spliced into the SQL text.
    val sqlQuery = SimpleSQLiteQuery(sql, args.toTypedArray())
    logDebug(sql)
    return repository.api.channelsWithQuery(sqlQuery)
}
