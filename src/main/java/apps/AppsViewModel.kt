/*
 * Holds the loaded app list as LiveData and exposes repository and handler, which AppsFragment
 * uses to load and publish it. Remote, favorites and handler are also passed to BaseViewModel.
 */
package apps

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.repository.FavoritesRepository
import app.repository.RemoteRepository
import app.repository.StreamRepository
import com.welbera.dataprovider.models.AppItem
import kotlinx.coroutines.CoroutineExceptionHandler

class AppsViewModel(
    remote: RemoteRepository,
    val repository: StreamRepository,
    favorites: FavoritesRepository,
    val handler: CoroutineExceptionHandler
): BaseViewModel(remote, favorites, handler) {
    val appsLiveData = MutableLiveData<List<AppItem>>()
}
