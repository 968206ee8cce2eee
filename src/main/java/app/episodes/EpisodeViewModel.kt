/*
 * Loads the episodes of one series and season, then fills in each episode's saved watch status and
 * position before publishing the list through `episodes`. Load requests go to a conflated actor,
 * which debounces them and fetches on the IO dispatcher. `pendingArgs` keeps the latest arguments
 * so that `requestLoad` can replay them. `loading` is true from the moment a request passes the
 * debounce until its episodes are published.
 */
package app.episodes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.FavoritesRepository
import app.repository.RemoteRepository
import app.repository.WatchStatusRepository
import app.repository.WatchHistoryRepository
import app.repository.getSeriesPosition
import app.settings.AppSettings
import com.welbera.dataprovider.models.Episode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class EpisodeViewModel(
    favoritesRepository: FavoritesRepository,
    watchlistRepository: WatchHistoryRepository,
    val repository: RemoteRepository,
    watchStatusRepository: WatchStatusRepository,
    handler: CoroutineExceptionHandler,
    settings: AppSettings
) : BaseViewModel(
        favoritesRepository,
        watchlistRepository,
        repository,
        watchStatusRepository,
        handler,
        settings
) {

    val episodes = MutableLiveData<List<Episode>>()

    /** The players an episode can be opened with. */
    fun getVlcCodes() = playerItems()

    override fun requestLoad() {
        // When no arguments have been stored yet, nothing is sent.
        pendingArgs?.let { actor.trySend(it) }
    }

    var pendingArgs: EpisodeArgs? = null

    /**
     * Only the newest unread arguments are kept, and `debounce(500)` drops any arguments that are
     * followed by others within 500 ms. `collectLatest` cancels a fetch that is still running when
     * new arguments arrive, so if B follows A by 200 ms, only B is fetched.
     */
    val actor = viewModelScope.actor<EpisodeArgs>(Dispatchers.Main + handler,
            capacity = Channel.CONFLATED) {
        channel.consumeAsFlow()
                .debounce(500)
                .onEach { loading.value = true }
                .collectLatest { args ->
                    val fetchedEpisodes = withContext(Dispatchers.IO) {
                        repository.fetchEpisodes(args.seriesId, args.season)
                    }
                    episodes.value = fetchedEpisodes
                    // The list is published unmerged first, then `updateTimestamps` merges the
                    // statuses into those same objects and posts the list again.
                    updateTimestamps()
                    loading.value = false
                }
    }

    /**
     * Returns -1 when no arguments are stored.
     */
    fun getSelectedSeriesId() = pendingArgs?.seriesId ?: -1

    /**
     * Refreshes the watch status and position of every loaded episode
     * and republishes the list.
     */
    suspend fun updateTimestamps() {
        // The elvis branch runs only when the list is null, because `forEach` itself returns Unit;
        // in that case null is posted and nothing is merged.
        val list = episodes.value
        list?.forEach { episode ->
            watchStatusRepository?.let { repo ->
                val position = withContext(Dispatchers.IO) {
                    // Positions are looked up one episode at a time, each on the IO dispatcher.
                    repo.getSeriesPosition(
                            episode.id
                    )
                }
                // An episode with no stored position keeps its current status and position.
                position?.let {
                    episode.status = it.status
                    episode.position = it.position
                }
            }
        } ?: run {
            episodes.postValue(null)
            return
        }

        // The same list instance is posted again, now holding the updated episodes.
        episodes.postValue(list)
    }
}
