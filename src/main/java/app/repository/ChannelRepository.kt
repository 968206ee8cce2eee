package app.repository

import android.annotation.SuppressLint
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.dao.CatchupDao
import app.common.Result
import app.dao.ProgramDao
import com.welbera.dataprovider.models.ChannelResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Handles database interactions for channels and channel categories.
 */
class ChannelRepository(
    val api: CatchupDao,
    programDao: ProgramDao
) {

    @SuppressLint("RestrictedApi")
    fun pagedChannels(
        categoryId: Int,
        useGenre: Boolean
    ): Flow<PagingData<ChannelResult>> {
        // Positional order: pageSize 15, prefetchDistance 45, placeholders on, initialLoadSize 30,
        // maxSize 105 (at least pageSize + 2 * prefetchDistance), jumpThreshold 16.
        val config = PagingConfig(
            15,
            45,
            true,
            30,
            105,
            16
        )
        // Pager calls the factory again after each invalidation, and load asks the DAO for a new
        // source.
        return Pager(
            config = config,
            initialKey = null,
            pagingSourceFactory = ChannelPageLoader(categoryId, this, useGenre)::load
        ).flow
    }

    /**
     * Get all the channels in the specified [ids].
     */
    suspend fun channelsWithIds(
        ids: IntArray
    ): List<ChannelResult> = withContext(Dispatchers.IO) {
        // The two-argument call resolves to the top-level helper, not this member.
        channelsWithIds(this@ChannelRepository, ids)
    }

    /**
     * Get all the channels matching [query] using local search.
     */
    suspend fun channelsWitNames(
        query: List<String>
    ): List<ChannelResult> = withContext(Dispatchers.IO) {
        channelsWithNames(this@ChannelRepository, query)
    }


    /**
     * Get IDs for all of the channels in a category specified by [id]
     */
    suspend fun channelIds(id: Int): List<Int> = withContext(Dispatchers.IO) {
        // Two arguments select the top-level channelIds, so this does not recurse.
        channelIds(id, this@ChannelRepository)
    }

    /**
     * The channel with the given [id], as a one-item list.
     */
    suspend fun getChannelWithId(id: Int): Result<List<ChannelResult>> = withContext(Dispatchers.IO) {
        api.channelsWithIds(intArrayOf(id)).let {
            if (it.isEmpty()) Result.error("No channel $id") else Result(Result.Status.SUCCESS, it, null)
        }
    }

    /**
     * Get the channel with the given [id].
     */
    suspend fun channelWithId(id: Int): ChannelResult = withContext(Dispatchers.IO) {
        // Dispatchers.IO keeps the DAO query off the caller's thread.
        api.channelWithId(id)
    }
}
