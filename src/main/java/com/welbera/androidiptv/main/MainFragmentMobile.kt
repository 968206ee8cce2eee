package com.welbera.androidiptv.main

import app.base.BaseFragment
import dev.sajidali.onplayer.core.MediaPlayerCore

/** The screen's fragment with the members its component sets; the screen itself comes with its area. */
class MainFragmentMobile : BaseFragment() {
    /** The player engine, set by the fragment component. */
    lateinit var mediaPlayer: MediaPlayerCore

    /** The screen's playback switch: on plays the player, off pauses it. */
    fun onToggledOn() = mediaPlayer.start()

    fun onToggledOff() = mediaPlayer.pause()
}
