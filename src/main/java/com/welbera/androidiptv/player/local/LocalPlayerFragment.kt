/*
 * Plays a local file: the path comes from navigation arguments into the view model, and playback
 * starts one second after the view is created. Seeking stores the target in the view model's
 * duration and reloads the item, so each load ends by seeking to that value.
 */
package com.welbera.androidiptv.player.local

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.callbacks2.SwitchFunction0
import app.playback.PlaybackItem
import app.player2.PlayerFragment
import app.player.LocalPlayerArgs
import app.player.LocalPlayerViewModel
import com.welbera.androidiptv.R

class LocalPlayerFragment : PlayerFragment() {

    override val playerViewModel: LocalPlayerViewModel by viewModels()

    private val args: LocalPlayerArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerViewModel.path = args.path

        movieController.onExternalPlayer = {
            SwitchFunction0(10, this)() ?: Unit
        }

        // Left empty, so the info action does nothing here.
        movieController.onInfo = {}

        view.postDelayed({
            startPlayback()
        }, 1000)
    }

    override fun seekTo(pos: Long) {
        // Kept in duration because startPlayback seeks to it after loading.
        playerViewModel.duration = pos
        startPlayback()
    }

    fun startPlayback() {
        player.load(
            PlaybackItem().apply {
                uri = "file://${playerViewModel.path}"
                live = false
                controllerHideDelay = 3000L
                showController = true
                overlayHideDelay = 4000L
                autoPlay = true
                rememberPosition = true
                title = getString(R.string.local_movie)
            }
        )
        // On a player action, resumes at the stored position unless it is zero or the
        // stream is live.
        player.onAction {
            if (playerViewModel.position != 0L && !isLive) {
                player.seekTo(playerViewModel.position)
            }
        }
        // Applied after every load, including the first one from onViewCreated.
        player.seekTo(playerViewModel.duration)
    }
}
