/*
 * Plays one movie in the shared player screen, chosen by the movie id from the navigation
 * arguments. Setting that id on the view model feeds movieResultState. Each non-null result it
 * emits, and each resume while a result exists, runs preparePlayback, which saves a history entry,
 * applies any resume timestamp and loads the stream. A timer runs PositionTask every five seconds,
 * and onPlaybackPositionChanged turns the position into a "watching" or "watched" status. Picking
 * the external player sets a flag so the next resume leaves this screen instead of replaying.
 */
package com.welbera.androidiptv.player.movies

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.History
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.player2.PlayerFragment
import app.dialogs.MovieInfoDialog
import app.movies.player.MoviePlayerFragmentArgs
import app.movies.player.MoviePlayerViewModel
import movieplayer.PositionTask
import app.playback.PlaybackItem
import app.playback.url
import utils.collect

class MoviePlayerFragment : PlayerFragment() {

    private val viewModel: MoviePlayerViewModel by viewModels()
    override val playerViewModel get() = viewModel
    private val args: MoviePlayerFragmentArgs by navArgs()
    private var progressTimer: Timer? = null
    /**
     * Set when the external player is picked and cleared on each new view; while true, onResume
     * leaves the screen rather than preparing playback again.
     */
    private var wasExternalLaunched = false

    override fun onDestroyView() {
        super.onDestroyView()
        progressTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (wasExternalLaunched) {
            // Pops this fragment's back stack when it has entries, otherwise navigates up through
            // the navigation graph.
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                findNavController().navigateUp()
            }
        } else if (viewModel.movieResultState.value != null) {
            preparePlayback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressTimer?.cancel()
        // Any earlier timer is cancelled first, so only one runs PositionTask: first at once, then
        // every 5000 ms until onDestroyView cancels it.
        progressTimer = Timer(false).apply {
            scheduleAtFixedRate(PositionTask(this@MoviePlayerFragment), 0, 5000)
        }
        wasExternalLaunched = false
        // Set up the movie controller for external player and info
        movieController.apply {
            // The flag is set before the player opens, so coming back to this fragment triggers
            // the exit path in onResume.
            onExternalPlayer = {
                wasExternalLaunched = true
                openExternalPlayer()
                true
            }
            onInfo = {
                showInfo()
                true
            }
        }
        collect(viewModel.movieResultState, lifecycleScope, viewLifecycleOwner) { movie ->
            movie ?: return@collect
            // The resume timestamp is stored before playback is prepared; preparePlayback stores
            // the same value again.
            if (args.resume && (movie.timestamp != null)) {
                viewModel.updatePosition(movie.timestamp ?: 0L)
            }

            withContext(Dispatchers.Main) {
                preparePlayback()
            }
        }

        val movieId = args.movieId
        viewModel.movieIdState.value = movieId
    }

    override fun onPlaybackPositionChanged(position: Long) {
        val status = when (player.isPrepared()) {
            true -> {
                val remaining = player.duration - position
                // Example: duration 100 min at position 97 min leaves 3 min, so "watching"; at
                // 98.5 min it leaves 1.5 min, so "watched". Exactly 2 min left also counts as
                // watched.
                val watchedMargin = TimeUnit.MINUTES.toMillis(2)
                when (remaining > watchedMargin) {
                    true -> "watching"
                    else -> "watched"
                }
            }
            // Before the player is prepared (or once released) the position is not the
            // stream's, so nothing is saved.
            else -> return
        }
        viewModel.updateMovieStatus(position, status)
    }

    fun preparePlayback() {
        // Nothing loads until the preferences hold both a user and a server.
        if (viewModel.preferences.user == null || viewModel.preferences.server == null) return
        val movieResult = viewModel.movieResultState.value ?: return
        if (args.resume && (movieResult.timestamp != null)) {
            viewModel.updatePosition(movieResult.timestamp ?: 0L)
        }
        val movieId = movieResult.id
        val title = movieResult.name ?: ""
        val poster = movieResult.poster ?: ""
        val history = History(movieId, "movie", title, poster, System.currentTimeMillis())
        // The history save runs in the view model's scope, so it is not tied to this view's
        // lifecycle.
        viewModel.viewModelScope.launch {
            viewModel.saveHistory(history)
        }

        player.load(
            PlaybackItem().apply {
                uri = movieResult.url(viewModel.settings.user!!, viewModel.settings.server!!)
                live = false
                controllerHideDelay = 3 * 1000L
                showController = true
                overlayHideDelay = 4 * 1000L
                autoPlay = true
                rememberPosition = true
                this.title = title
            }
        )
        movieController.setTitle(title)
        player.setPlayerListener {
            findNavController().navigateUp()
        }
        // Seeks to the stored position, which is 0 unless a resume timestamp was applied. play is
        // called directly only for a position above zero; otherwise autoPlay starts playback.
        player.seekTo(viewModel.position)
        if (viewModel.position > 0L) player.play()
    }

    /** Shows the movie's info. */
    fun showInfo() {
        MovieInfoDialog().apply { info = viewModel.movieInfoState.value }.show(childFragmentManager, "MovieInfo")
    }
}
