package com.welbera.androidiptv.multiscreen

import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.playback.PlaybackItem
import app.util.liveUrlFor
import app.viewmodels.ScreenListViewModel
import dev.sajidali.onplayer.core.MediaPlayerCore
import app.session.MultiscreenSession

/** The screen's fragment with the members its component sets; the screen itself comes with its area. */
class MultiscreenFragment : BaseFragment() {
    /** Set by the fragment component; controller and listener are two separate sessions. */
    lateinit var sessionController: MultiscreenSession
    lateinit var sessionListener: MultiscreenSession

    /** The screens' state: the active screen and the apps placed on them. */
    val viewModel: ScreenListViewModel by viewModels()

    /** The players of the first and of the second screen. */
    val firstPlayer by lazy { MediaPlayerCore() }
    val secondPlayer by lazy { MediaPlayerCore() }

    /** Plays the live channel [channelId] on [player], for the signed-in account. */
    fun play(player: MediaPlayerCore, channelId: Int) {
        val settings = viewModel.settings
        player.load(PlaybackItem().apply {
            uri = channelId.liveUrlFor(settings.user!!, settings.server!!)
            live = true
            autoPlay = true
        })
    }
}
