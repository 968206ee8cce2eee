/*
 * Keeps the current episode list and index for series playback in a state flow, fetches the series
 * info once from the remote repository on the IO dispatcher, and records watch status against the
 * current episode's series and season. updatePlayerData has to run before loadSeriesInfo, which
 * reads the series id from the first episode in the list.
 */
package com.welbera.androidiptv.player.series

import androidx.lifecycle.viewModelScope
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.SeriesInfo
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.player2.PlayerViewModel
import app.repository.WatchHistoryRepository
import app.repository.RemoteRepository
import app.repository.WatchStatusRepository
import app.repository.updateSeriesStatus

class SeriesPlayerViewModel(
    settings: AppSettings,
    private val watchStatusRepository: WatchStatusRepository,
    private val infoRepository: RemoteRepository,
    playerRepository: WatchHistoryRepository,
    private val handler: CoroutineExceptionHandler
) : PlayerViewModel(settings, playerRepository) {

    /**
     * Starts at index 0 with no episodes, so getCurrentEpisode returns null until updatePlayerData
     * is called.
     */
    private val _playerState = MutableStateFlow(SeriesPlayerData(0, emptyArray()))
    val playerState: StateFlow<SeriesPlayerData> get() = _playerState

    private val _seriesInfo = MutableStateFlow<SeriesInfo?>(null)

    /** The app's settings: the user and server to play from. */
    val session get() = settings

    // Cached after the first load
    suspend fun loadSeriesInfo(): SeriesInfo? {
        // A null result from the repository is not cached, so the next call asks again.
        return if (_seriesInfo.value != null) {
            _seriesInfo.value
        } else {
            // first() throws NoSuchElementException if the episode array is still empty.
            val seriesId = _playerState.value.episodes.first().seriesId
            withContext(Dispatchers.IO) {
                infoRepository.getSeriesInfo(seriesId)
            }.also { _seriesInfo.value = it }
        }
    }

    fun updatePlayerData(index: Int, episodes: Array<Episode>) {
        // StateFlow skips values equal to the current one, so the same index with an array of
        // equal content emits nothing.
        _playerState.value = SeriesPlayerData(index, episodes)
    }

    fun updateSeriesStatus(episodeId: Long, status: String, position: Long) {
        // Exceptions thrown in this coroutine go to the injected handler.
        viewModelScope.launch(Dispatchers.IO + handler) {
            // Series and season come from the current episode, while the episode id comes from the
            // caller; nothing is written if the index is outside the array.
            _playerState.value.getCurrentEpisode()?.let {
                val seriesId = it.seriesId
                val seasonId = it.seasonId
                withContext(Dispatchers.IO) {
                    watchStatusRepository.updateSeriesStatus(
                        seriesId, seasonId, episodeId, status, position
                    )
                }
            }
        }
    }

    data class SeriesPlayerData(val index: Int, val episodes: Array<Episode>) {
        fun getCurrentEpisode(): Episode? {
            // Returns null for a negative index or one past the end, for example index 3 with 3
            // episodes.
            return episodes.getOrNull(index)
        }

        fun currentEpisode(): Episode? = getCurrentEpisode()

        /**
         * Arrays are compared element by element, since the generated data class equality would
         * compare array references.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SeriesPlayerData

            if (index != other.index) return false
            if (!episodes.contentEquals(other.episodes)) return false

            return true
        }

        /**
         * Kept consistent with equals; for index 2 the result is 62 plus the array's content hash.
         */
        override fun hashCode(): Int {
            var result = index
            result = 31 * result + episodes.contentHashCode()
            return result
        }
    }
}
