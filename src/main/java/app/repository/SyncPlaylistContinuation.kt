/*
 * Refreshes the local playlist from the API in a fixed order: live, movie and series categories
 * first, then channels, movies and series. Each category step passes the fetched list to
 * syncCategories with a type key. Each content step updates its table inside the DAO's transaction
 * block: it deletes ids the API no longer returns, then inserts the whole fresh list. Every step
 * is timed and logged through the caller's scope, and one shared error counter decides which
 * SyncResult is returned.
 */
package app.repository

import app.util.Logger
import com.welbera.api.liveCategories
import com.welbera.api.liveStreams
import com.welbera.api.movieCategories
import com.welbera.api.movies
import com.welbera.api.series
import com.welbera.api.seriesCategories
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs six independent steps; a failure in one is counted and the rest still run. The result is
 * SUCCESS only when no step threw, LESS_DATA otherwise.
 */
internal suspend fun SyncRepository.syncPlaylist(
    scope: CoroutineScope
): SyncRepository.SyncResult {
    // All six steps share this counter, and any nonzero value makes the result LESS_DATA.
    var syncErrorCount = 0
    // A step adds its time only when it finishes, so the time of a step that threw is left out of
    // the total.
    var totalElapsedTime = 0L

    try {
        val startTime = System.currentTimeMillis()
        // When data is null, the step is skipped without any error and still counts as a success.
        apiClient.liveCategories().data?.let { syncCategories(it, "live") }
        val elapsedTime = System.currentTimeMillis() - startTime
        // The milliseconds are divided by 1000 as a double, so 1500 ms is logged as 1.5 seconds.
        Logger.logWithTag(scope, "Took ${elapsedTime.toDouble() / 1000} seconds to update live categories", "PlaylistSync")
        totalElapsedTime += elapsedTime
    } catch (e: Exception) {
        syncErrorCount += 1
        e.printStackTrace()
    }

    try {
        val startTime = System.currentTimeMillis()
        apiClient.movieCategories().data?.let { syncCategories(it, "movie") }
        val elapsedTime = System.currentTimeMillis() - startTime
        Logger.logWithTag(scope, "Took ${elapsedTime.toDouble() / 1000} seconds to update movie categories", "PlaylistSync")
        totalElapsedTime += elapsedTime
    } catch (e: Exception) {
        syncErrorCount += 1
        e.printStackTrace()
    }

    try {
        val startTime = System.currentTimeMillis()
        apiClient.seriesCategories().data?.let { syncCategories(it, "series") }
        val elapsedTime = System.currentTimeMillis() - startTime
        Logger.logWithTag(scope, "Took ${elapsedTime.toDouble() / 1000} seconds to update series categories", "PlaylistSync")
        totalElapsedTime += elapsedTime
    } catch (e: Exception) {
        syncErrorCount += 1
        e.printStackTrace()
    }

    try {
        val startTime = System.currentTimeMillis()
        val channelResponse = apiClient.liveStreams()
        // The size is printed as null when data is null, because of the safe call.
        Logger.logWithTag(scope, "Got ${channelResponse.data?.size} channels. Updating database", "PlaylistSync")
        database.channelDao().transaction {
            // With no data the block returns early, so stored channels stay as they are and the
            // step is not counted as an error.
            val listFromNetwork = channelResponse.data ?: return@transaction
            // isRadio is set before insertAll so the stored rows carry it. Only the exact type
            // radio_streams gives true, and any other value, null included, gives false.
            listFromNetwork.forEach { channelInfo ->
                channelInfo.isRadio = channelInfo.type == "radio_streams"
                Logger.log(
                    listFromNetwork,
                    "ChannelInfo: Radio= ${channelInfo.isRadio} " +
                        "-- Name=${channelInfo.name} - ${channelInfo.streamUrl} " +
                        "- Category=${channelInfo.category} - ${channelInfo.categoryName}"
                )
            }
            val freshIds = listFromNetwork.map { it.id }
            val playlistDao = database.channelDao()
            val existingIds = playlistDao.existingIds()
            // Stored ids that are no longer in the fresh list are deleted in batches
            (existingIds - freshIds.toSet()).chunked(999).forEach { batch -> playlistDao.deleteIds(batch) }
            // Deletion runs before insertion in the same block, so the table ends up matching the
            // fresh list. At 999 ids per call, 2500 stale ids take three deleteIds calls of 999,
            // 999 and 502.
            playlistDao.insertAll(listFromNetwork)
        }
        val elapsedTime = System.currentTimeMillis() - startTime
        Logger.logWithTag(scope, "Took ${elapsedTime.toDouble() / 1000} seconds to update channels", "PlaylistSync")
        totalElapsedTime += elapsedTime
    } catch (e: Exception) {
        syncErrorCount += 1
        e.printStackTrace()
    }

    try {
        val startTime = System.currentTimeMillis()
        val movieResponse = apiClient.movies()
        // Movies follow the same delete-then-insert pattern as channels, without the radio flag,
        // and null data also leaves the table untouched.
        database.movieDao().transaction {
            val listFromNetwork = movieResponse.data ?: return@transaction
            val freshIds = listFromNetwork.map { it.id }
            val playlistDao = database.movieDao()
            val existingIds = playlistDao.existingIds()
            (existingIds - freshIds.toSet()).chunked(999).forEach { batch -> playlistDao.deleteIds(batch) }
            playlistDao.insertAll(listFromNetwork)
        }
        val elapsedTime = System.currentTimeMillis() - startTime
        Logger.logWithTag(scope, "Took ${elapsedTime.toDouble() / 1000} seconds to update movies", "PlaylistSync")
        totalElapsedTime += elapsedTime
    } catch (e: Exception) {
        syncErrorCount += 1
        e.printStackTrace()
    }

    try {
        val startTime = System.currentTimeMillis()
        val seriesResponse = apiClient.series()
        // Series follow the same delete-then-insert pattern, and the existing ids are read inside
        // the block before any change is made.
        database.seriesDao().transaction {
            val listFromNetwork = seriesResponse.data ?: return@transaction
            val freshIds = listFromNetwork.map { it.id }
            val playlistDao = database.seriesDao()
            val existingIds = playlistDao.existingIds()
            (existingIds - freshIds.toSet()).chunked(999).forEach { batch -> playlistDao.deleteIds(batch) }
            playlistDao.insertAll(listFromNetwork)
        }
        val elapsedTime = System.currentTimeMillis() - startTime
        Logger.logWithTag(scope, "Took ${elapsedTime.toDouble() / 1000} seconds to update series", "PlaylistSync")
        totalElapsedTime += elapsedTime
    } catch (e: Exception) {
        syncErrorCount += 1
        e.printStackTrace()
    }

    Logger.logWithTag(
        scope,
        "Took ${totalElapsedTime.toDouble() / 1000} seconds to update playlist in total",
        "PlaylistSync"
    )
    // Even if three steps fail and three succeed, the result is still LESS_DATA; no step's failure
    // aborts the rest.
    return if (syncErrorCount == 0) {
        SyncRepository.SyncResult.SUCCESS
    } else {
        SyncRepository.SyncResult.LESS_DATA
    }
}

/** [syncPlaylist] in a scope of its own. */
internal suspend fun SyncRepository.syncPlaylist(): SyncRepository.SyncResult = coroutineScope { syncPlaylist(this) }
