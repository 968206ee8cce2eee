package app.details

import app.repository.AddFavoriteAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class AddFavoriteCoroutine(
    public final val viewModel: DetailsViewModel,
    public final val itemId: String,
    public final val kind: Int
) {
    /**
     * Writes the favorite on the IO dispatcher and suspends until that write completes.
     */
    public suspend fun invoke(): Unit {
        val favorites = viewModel.favoritesRepository
        withContext(Dispatchers.IO, AddFavoriteAction(favorites, itemId, kind, null))
    }
}
