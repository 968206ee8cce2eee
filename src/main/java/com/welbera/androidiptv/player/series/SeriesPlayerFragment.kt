/*
 * Plays a series' episodes in the shared player screen. Navigation arguments seed the view model
 * with an episode list and a start index. Each player-state emission and each normal resume
 * reloads the current episode into the player. Loading an episode records history, seeks to the
 * view model's stored position and hooks an end-of-episode alert that counts down and can advance
 * to the next episode. A five-second position timer and the countdown job are started while the
 * view exists and cancelled in onDestroyView, and opening the external player makes the next
 * resume leave the screen.
 */
package com.welbera.androidiptv.player.series

import alerts.NextEpisodeAlert
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.History
import dialogs.SeriesInfoDialog
import extensions.collectLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.playback.PlaybackItem
import app.playback.url
import app.player2.PlayerFragment
import movieplayer.PositionTask
import player.SeriesPlayerFragmentArgs
import java.util.Timer
import java.util.concurrent.TimeUnit

class SeriesPlayerFragment: PlayerFragment() {

    internal val viewModel: SeriesPlayerViewModel by viewModels()
    private val navArgs by navArgs<SeriesPlayerFragmentArgs>()
    /**
     * Replaced in each onViewCreated and cancelled in onDestroyView, so one position timer runs
     * per view.
     */
    private var progressTimer: Timer? = null
    /**
     * Holds the countdown coroutine; its loop checks this job, and playNextEpisode cancels it
     * before switching episodes.
     */
    private var alertJob: kotlinx.coroutines.Job? = null
    /**
     * Gates the automatic advance when the countdown reaches zero; onDestroyView resets it to
     * true.
     */
    internal var autoPlayNext = true
    /**
     * Set when the external player is chosen and cleared in onViewCreated; onResume reads it to
     * decide between leaving and replaying.
     */
    internal var externalPlayerReturned = false

    override val playerViewModel get() = viewModel

    override fun getViewModel(): SeriesPlayerViewModel = viewModel

    override fun onResume() {
        super.onResume()
        // Coming back from the external player closes this screen
        if (externalPlayerReturned) {
            // A stacked child fragment is popped first; only with none does the screen itself
            // navigate up.
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            } else {
                findNavController().navigateUp()
            }
        } else {
            // A normal resume reloads the current episode from the stored position.
            playCurrentEpisode()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        autoPlayNext = true
        progressTimer?.cancel()
        alertJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any timer left from an earlier view is cancelled first. The new non-daemon timer runs
        // PositionTask at once and then every 5000 ms.
        progressTimer?.cancel()
        progressTimer =  Timer(false).apply {
            scheduleAtFixedRate(PositionTask(this@SeriesPlayerFragment), 0, 5000)
        }
        externalPlayerReturned = false
        movieController.setOnExternalPlayer {
            externalPlayerReturned = true
            openExternalPlayer()
        }

        viewModel.playerState.collectLifecycle(lifecycleScope) {
            // playCurrentEpisode touches views and the player, so each state is handled on the
            // main dispatcher.
            withContext(Dispatchers.Main) {
                playCurrentEpisode()
            }
        }

        movieController.setOnInfo {
            lifecycleScope.launch(block = SeriesInfoLoader(this, null))
        }

        // In resume mode the episode's saved position becomes the seek target, or 0 when it has
        // none.
        if (navArgs.resume) {
            viewModel.setDuration(viewModel.playerState.value.currentEpisode()?.position ?: 0L)
        }
        movieController.setOnCancel {
            findNavController().navigateUp()
        }
        movieController.controls.nextEpisodeButton.setOnClickListener { playNextEpisode() }

        viewModel.updatePlayerData(navArgs.startIndex, navArgs.episodes)
        movieController.setDescription("")
    }

    private fun playCurrentEpisode() {
        val episode = viewModel.playerState.value.currentEpisode()
        // The session user and server are needed to build the URL. These early returns make the
        // later !! calls succeed.
        if (episode == null) return
        if (viewModel.session.user == null) return
        if (viewModel.session.server == null) return

        movieController.setTitle(viewModel.playerState.value.currentEpisode()?.title())

        // This repeats per load, so in resume mode an episode reached through playNextEpisode also
        // starts at its own saved position instead of the 0 set there.
        if (navArgs.resume) {
            viewModel.setDuration(viewModel.playerState.value.currentEpisode()?.position ?: 0L)
        }

        // The history entry holds the episode id, the type "series", the title, the plot or an
        // empty string, and the current time in ms.
        viewModel.saveHistory(
            History(
                episode.id(),
                "series", episode.title, episode.info?.plot ?: "",
                System.currentTimeMillis())
        )

        player.apply {
            load(PlaybackItem().apply {
                uri = episode.url(
                    viewModel.session.user!!,
                    viewModel.session.server!!
                )
                live = false
                controllerHideDelay = 3_000L
                showController = true
                overlayHideDelay = 4_000L
                autoPlay = true
                rememberPosition = true
                title = episode.title
            })
            // The seek follows load so it applies to the new item; viewModel.duration is used here
            // as a position in ms.
            seekTo(viewModel.duration)
            setOnNextEpisodeAlert { alert -> showNextEpisodeAlert(alert) }
            attachView(binding.surface)
        }
    }

    /**
     * Saved as "watching", with the position to resume from, only when more than two minutes
     * remain; a 45-minute episode stopped at 40 minutes is "watching", at 44 minutes it is
     * "watched". Nothing is saved before the player is prepared.
     */
    override fun onPlaybackStopped(position: Long) {
        if (!player.isPrepared()) return
        val status = if (player.duration - position > TimeUnit.MINUTES.toMillis(2)) "watching" else "watched"
        // An episode without an id is saved under 0; only a "watching" status keeps the position.
        viewModel.updateSeriesStatus(viewModel.playerState.value.currentEpisode()?.id?.toLong() ?: 0L,
                status, if (status == "watching") position else 0L)
    }

    override fun onKeyDown(keyCode: Int): Boolean {
        val nextEpisodeVisible =
            movieController.controls.nextEpisode.visibility == View.VISIBLE

        // Keys pass through unhandled unless the next-episode panel is showing.
        if (!nextEpisodeVisible) return false

        val confirmKey =
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER

        // Center or Enter clicks the next-episode button; any other key returns false.
        return if (confirmKey) {
            movieController.controls.nextEpisodeButton.performClick()
            true
        } else false
    }

    private fun showNextEpisodeAlert(alert: NextEpisodeAlert) {
        alertJob = lifecycleScope.launch {
            // Updates the countdown once a second
            flow {
                // Ticks once a second until the job is cancelled; collectLatest drops an
                // unfinished tick when a new one arrives.
                while (true) {
                    emit(Unit)
                    delay(1000L)
                }
            }.collectLatest {
                val job = alertJob
                // Once the job is cancelled, any tick still delivered does nothing.
                if (job != null && !job.isActive) return@collectLatest
                withContext(Dispatchers.Main) {
                    val currentTime = player.position
                    val remainingTime = player.duration - currentTime
                    // Integer division makes this true for any remaining time from -999 to 999 ms.
                    // For example, 999 ms gives 0 and triggers the advance in the final second.
                    if (remainingTime / 1000L == 0L) {
                        alertJob?.cancel()
                        if (autoPlayNext) {
                            playNextEpisode()
                        }
                    }

                    val position = player.position
                    val secondsRemaining = (player.duration - position) / 1000L
                    // For example, duration 2,700,000 and position 2,680,500 leave 19 seconds, so
                    // the message shows 19 and the panel is visible. At 35 seconds or more the
                    // text is empty and the panel is hidden.
                    if (secondsRemaining in 1..34) {
                        alert.countdownText.setMessage("Next episode will play in $secondsRemaining seconds")
                    } else {
                        alert.countdownText.setMessage("")
                    }
                    // The controller's next-episode button shows the countdown while it runs.
                    movieController.controls.nextEpisodeButton.text = alert.countdownText.message
                    movieController.controls.nextEpisode.isVisible = secondsRemaining in 1..34
                }
            }
        }
    }

    /** Plays the episode after the current one; on the last episode the countdown just stops. */
    private fun playNextEpisode() {
        // The countdown is stopped and the panel hidden even when no later episode exists.
        alertJob?.cancel()
        movieController.controls.nextEpisode.isVisible = false
        val state = viewModel.playerState.value
        // Advances only when a later episode exists.
        if (state.index < (state.episodes.size - 1)) {
            // Clears the seek position so the next episode starts at 0 unless resume mode restores
            // its saved position.
            viewModel.setDuration(0L)
            viewModel.updatePlayerData(
                viewModel.playerState.value.index + 1,
                viewModel.playerState.value.episodes
            )
            playCurrentEpisode()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** Plays the episode [title] at [url] from [position] ms. */
    fun playEpisode(title: String?, url: String, position: Long, autoPlay: Boolean) {
        movieController.setTitle(title)
        // Unlike playCurrentEpisode, this sets only uri, autoPlay, rememberPosition and title. It
        // records no history and installs no next-episode alert.
        player.load(PlaybackItem().apply {
            uri = url
            this.autoPlay = autoPlay
            rememberPosition = true
            this.title = title.orEmpty()
        })
        // As in playCurrentEpisode, the seek comes after load and before the surface is attached.
        player.seekTo(position)
        player.attachView(binding.surface)
    }
}
