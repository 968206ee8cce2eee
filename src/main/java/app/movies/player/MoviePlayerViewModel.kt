/*
 * Turns a movie id into loaded movie data for the player. Setting movieIdState starts a chain that
 * fetches the MovieResult, publishes it, and then fetches and publishes its MovieInfo. Both
 * lookups run on the IO dispatcher inside viewModelScope, and errors go to the injected handler.
 * updateMovieStatus reads the last published MovieResult, so it writes nothing until the first
 * lookup has finished.
 */
package app.movies.player

import androidx.lifecycle.viewModelScope
import app.player2.PlayerViewModel
import app.repository.MovieRepository
import app.repository.WatchHistoryRepository
import app.repository.RemoteRepository
import app.repository.WatchStatusRepository
import app.repository.updateMovieStatus
import app.settings.AppSettings
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.MovieResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

class MoviePlayerViewModel(
    private val movieRepository: MovieRepository,
    settings: AppSettings,
    private val movieInfoRepository: RemoteRepository,
    private val watchStatusRepository: WatchStatusRepository,
    playbackRepository: WatchHistoryRepository,
    private val handler: CoroutineExceptionHandler,
) : PlayerViewModel(
    settings,
    playbackRepository
) {
    /**
     * Starts at 0, which the filter skips. As a StateFlow it drops a value equal to the current
     * one, so setting the same id again fetches nothing.
     */
    val movieIdState = MutableStateFlow(0)
    val movieResultState = MutableStateFlow<MovieResult?>(null)
    val movieInfoState = MutableStateFlow<MovieInfo?>(null)

    init {
        viewModelScope.launch(handler) {
            movieIdState
                .filter { it > 0 }
                .mapLatest { id ->
                    withContext(Dispatchers.IO) {
                        // mapLatest cancels a fetch still running when a newer id arrives, so only
                        // results for the latest id are published.
                        movieRepository.getMovieResult(id)
                    }
                }
                .onEach { result ->
                    movieResultState.value = result
                }
                .mapLatest { result ->
                    withContext(Dispatchers.IO) {
                        // The info lookup uses the id from the fetched result, not the requested
                        // id.
                        movieInfoRepository.getMovieInfo(result.id)
                    }
                }
                .collect { info ->
                    movieInfoState.value = info
                }
        }
    }

    fun updateMovieStatus(position: Long, statusText: String) {
        viewModelScope.launch(Dispatchers.IO + handler) {
            // Before the first result is published this is null, and the call does nothing.
            movieResultState.value?.let { movie ->
                withContext(Dispatchers.IO) {
                    watchStatusRepository.updateMovieStatus(
                        movieId = movie.id,
                        position = position,
                        statusText = statusText
                    )
                }
            }
        }
    }

    /** The app's settings: the user and server to play from. */
    val preferences get() = settings
}
