/*
 * Room queries over the Channel table for paged channel and catch-up lists, id lists, single
 * lookups, clean-up, programme lookups and search across channels, movies and series. Paged
 * queries return PagingSource objects that Room reloads when their tables change; the suspend
 * queries return a whole list once. Lists are ordered by channel number, or, for last-watched
 * lists, by the timestamp of History rows typed 'live', newest first.
 */
package app.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.local.PlaylistDao
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.SearchResult

/**
 * The channels, by category, by last watched and by id.
 */
@Dao
abstract class CatchupDao : PlaylistDao<Channel>() {
    /** The panel's categories are its genres, so a category pages the same with or without [useGenre]. */
    fun pagedChannelsInCategory(categoryId: Int, useGenre: Boolean) = pagedChannelsInCategory(categoryId)

    /**
     * Pages one category in channel-number order; the Boolean overload above delegates here.
     */
    @Query("SELECT * FROM Channel WHERE categoryId = :categoryId ORDER BY num")
    abstract fun pagedChannelsInCategory(categoryId: Int): PagingSource<Int, ChannelResult>

    /**
     * The inner join keeps only channels with a 'live' History row, newest first; a channel with
     * several such rows appears once for each.
     */
    @Query("SELECT C.* FROM Channel C JOIN History H ON H.itemId = C.id AND H.type = 'live' ORDER BY H.timestamp DESC")
    abstract fun pagedLastWatchedChannels(): PagingSource<Int, ChannelResult>

    @Query("SELECT * FROM Channel ORDER BY num")
    abstract fun pagedAllChannels(): PagingSource<Int, ChannelResult>

    /** All channels in number order, paged: the same as [pagedAllChannels]. */
    fun channelsPagingSource() = pagedAllChannels()

    /**
     * The id-only queries below use the same filters and orders as the matching paged queries
     * above.
     */
    @Query("SELECT id FROM Channel WHERE categoryId = :categoryId ORDER BY num")
    abstract suspend fun channelIdsInCategory(categoryId: Int): List<Int>

    @Query("SELECT C.id FROM Channel C JOIN History H ON H.itemId = C.id AND H.type = 'live' ORDER BY H.timestamp DESC")
    abstract suspend fun lastWatchedChannelIds(): List<Int>

    @Query("SELECT id FROM Channel ORDER BY num")
    abstract suspend fun allChannelIds(): List<Int>

    /**
     * Room expands the array into the IN list. Rows come back in channel-number order, not the
     * order of ids, and ids with no row are skipped.
     */
    @Query("SELECT * FROM Channel WHERE id IN (:ids) ORDER BY num")
    abstract suspend fun channelsWithIds(ids: IntArray): List<ChannelResult>

    /**
     * observedEntities tells Room this caller-built SQL reads Channel.
     */
    @RawQuery(observedEntities = [Channel::class])
    abstract suspend fun channelsWithQuery(query: SupportSQLiteQuery): List<ChannelResult>

    @Query("SELECT * FROM Channel WHERE id = :id")
    abstract suspend fun channelWithId(id: Int): ChannelResult

    /**
     * Exact match; several channels may share a name, hence a list. A null name matches nothing,
     * as SQL never finds NULL equal.
     */
    @Query("SELECT * FROM Channel WHERE name = :name ORDER BY num")
    abstract suspend fun channelsNamed(name: String?): List<ChannelResult>

    /** Channels with catch-up: in a category, last watched first (then the rest), or all. */
    @Query("SELECT * FROM Channel WHERE catchup = 1 AND categoryId = :categoryId ORDER BY num")
    abstract fun pagedCatchup(categoryId: Int): PagingSource<Int, ChannelResult>

    /**
     * The LEFT JOIN keeps catch-up channels never watched: their timestamp is NULL, which SQLite
     * sorts last under DESC. Example: channel 5 watched yesterday, 2 today, 1 and 3 never gives 2,
     * 5, 1, 3.
     */
    @Query("SELECT C.* FROM Channel C LEFT JOIN History H ON H.itemId = C.id AND H.type = 'live' WHERE C.catchup = 1 ORDER BY H.timestamp DESC, C.num")
    abstract fun latestCatchup(): PagingSource<Int, ChannelResult>

    /**
     * Every catch-up channel in number order, with no history involved.
     */
    @Query("SELECT * FROM Channel WHERE catchup = 1 ORDER BY num")
    abstract fun defaultCatchup(): PagingSource<Int, ChannelResult>

    @Query("SELECT id FROM Channel")
    abstract suspend fun existingIds(): List<Int>

    /**
     * An empty list deletes no rows.
     */
    @Query("DELETE FROM Channel WHERE id IN (:ids)")
    abstract suspend fun deleteIds(ids: List<Int>)

    /**
     * Matches on the guide's channel id string, not the numeric channel id; a null id matches no
     * row.
     */
    @Query("SELECT * FROM Program WHERE channelId = :epgChannelId ORDER BY start")
    abstract suspend fun getPrograms(epgChannelId: String?): List<Program>

    /** Channels ("live"), movies and series whose name contains [query]; a blank [type] keeps every kind. */
    @Query(
        "SELECT * FROM (SELECT id, 'live' AS type, name AS title, icon AS image FROM Channel" +
            " UNION ALL SELECT id, 'movie' AS type, name AS title, poster AS image FROM Movie" +
            " UNION ALL SELECT id, 'series' AS type, name AS title, cover AS image FROM Series)" +
            " WHERE title LIKE '%' || :query || '%' AND (:type = '' OR type = :type) ORDER BY title"
    )
    /**
     * The three tables are merged under shared column names, then filtered. The query, wrapped in
     * %, matches anywhere in the title, ASCII case-insensitively in SQLite, and % or _ inside it
     * act as wildcards. Example: query "news" with type "" returns matching channels, movies and
     * series sorted by title.
     */
    abstract fun search(query: String, type: String): PagingSource<Int, SearchResult>
}
