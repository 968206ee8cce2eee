package app.details

import app.repository.RemoveFavoriteAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class RemoveFavoriteCoroutine(
    public final val viewModel: DetailsViewModel,
    public final val itemId: String,
    public final val kind: Int
) {
    /**
     * Deletes the favorite on the IO dispatcher and suspends until that delete completes.
     */
    public suspend fun invoke(): Unit {
        val favorites = viewModel.favoritesRepository
        withContext(Dispatchers.IO, RemoveFavoriteAction(favorites, itemId, kind, null))
    }
}
