/*
 * Turns a load request into the item it describes. For a LoadResult it switches on the kind's
 * ordinal and then fetches movie or series info on the IO dispatcher, builds a named Channel, or
 * returns the payload itself; any other input is returned unchanged.
 */
package app.details

import app.base.BaseViewModel
import app.repository.RemoteSeriesInfoFetch
import com.welbera.dataprovider.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class InfoCoroutine(
    public final val viewModel: BaseViewModel
) {
    public suspend fun invoke(item: Any?): Any? {
        when (item) {
            is BaseViewModel.LoadResult -> {
                // Ordinal 0 is a movie, 1 a series and 3 a channel; ordinal 2 and all other
                // ordinals take the else branch.
                val kindOrdinal = item.kind.ordinal
                val id = item.payload
                        when (kindOrdinal) {
                            0 -> {
                                val remote = viewModel.remoteRepository
                                return withContext(Dispatchers.IO) {
                                        // The payload must be an Int, and the repository is
                                        // asserted non-null. When movie info is found, its
                                        // favourite flag comes from the favorites DAO, and its
                                        // status and position come from a saved record if one
                                        // exists.
                                        remote!!.getMovieInfo(id as Int)
                                            ?.also { it.favourite = remote.favoritesDao.isFavorite(id, "movie") }
                                            ?.also { info -> remote.recordDao.getSeriesPosition(id)?.let { info.status = it.status; info.timestamp = it.position } } }
                            }
                            1 -> {
                                val remote = viewModel.remoteRepository
                                return withContext(Dispatchers.IO) {
                                        RemoteSeriesInfoFetch(remote!!, id as Int).fetch() }
                            }
                            3 -> {
                                val channel = Channel()
                                // Only a non-empty String payload becomes the name; any other
                                // payload gives the default name.
                                channel.name = if (id is String && id.length > 0) id.toString() else "Radio"
                                return channel
                            }
                            else -> {
                                return id
                            }
                        }
            }
            else -> return item
        }
    }
}
