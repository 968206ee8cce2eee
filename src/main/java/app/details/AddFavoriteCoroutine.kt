/*
 * Saves one favorite, given by kind and item id, through the view model's favorites store on the
 * IO dispatcher.
 */
package app.details

import app.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class AddFavoriteCoroutine(
    public final val viewModel: BaseViewModel,
    public final val itemId: Int,
    public final val kind: String
) {
    public suspend fun invoke(): Unit {
        val favorites = viewModel.favoritesStore
        // If the store is null, the safe call skips the save and nothing is thrown.
        withContext(Dispatchers.IO) { favorites?.saveFavorite(kind, itemId) }
    }
}
