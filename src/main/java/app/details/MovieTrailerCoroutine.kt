/*
 * Looks up a movie's trailer by id and fetches its info on the IO dispatcher. It returns null if
 * the repository, the fetched info or its inner info is missing.
 */
package app.details

import app.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class MovieTrailerCoroutine(
    public final val viewModel: BaseViewModel,
    public final val movieId: Int
) {
    public suspend fun invoke(): String? {
        val remote = viewModel.remoteRepository
        val info = withContext(Dispatchers.IO) { remote?.getMovieInfo(movieId) }
        return info?.info?.trailer
    }
}
