/*
 * Builds a pager of channel results whose source depends on the requested page number, and exposes
 * it as LiveData cached in the view model's scope.
 */
package app.grid

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.base.BaseViewModel
import app.repository.ChannelRepository
import app.repository.FavoritesRepository
import app.repository.RemoteRepository
import com.welbera.dataprovider.models.ChannelResult as Channel
import kotlinx.coroutines.CoroutineExceptionHandler

class GridViewModel(
    private val repository: ChannelRepository,
    remoteRepository: RemoteRepository,
    favRepository: FavoritesRepository,
    eventHandler: CoroutineExceptionHandler

) : BaseViewModel(remoteRepository, favRepository, eventHandler) {

    var results: LiveData<PagingData<Channel>> = MutableLiveData()

    fun loadPage(pageNumber: Int) {
        val pager = Pager(PagingConfig(pageSize = 20)) {
            val api = repository.api
            // Positive numbers pick pagedCatchup and -1 picks latestCatchup; 0 or any other
            // negative falls back to defaultCatchup. The pager runs this lambda whenever it needs
            // a new source.
            when {
                pageNumber > 0 -> api.pagedCatchup(pageNumber)
                pageNumber == -1 -> api.latestCatchup()
                else -> api.defaultCatchup()
            }
        }

        // cachedIn keeps loaded pages within viewModelScope, so a view that observes again does
        // not reload them.
        results = pager.liveData.cachedIn(viewModelScope)
    }
}
