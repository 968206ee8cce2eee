package com.welbera.androidiptv.player.catchup

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import app.player2.PlayerFragment
import android.net.Uri
import androidx.navigation.fragment.navArgs
import app.playback.PlaybackItem

/** The screen's fragment with the members its component sets; the screen itself comes with its area. */
class CatchupPlayerFragment : PlayerFragment() {
    /** The inflater made for this fragment once asked for. */
    var cachedInflater: LayoutInflater? = null

    @get:JvmName("viewModelOfCatchup")
    val viewModel: CatchupPlayerViewModel by viewModels()

    override val playerViewModel get() = viewModel

    override fun getViewModel() = viewModel

    fun createLayoutInflater(savedInstanceState: Bundle?): LayoutInflater = onGetLayoutInflater(savedInstanceState)

    val args: CatchupPlayerArgs by navArgs()

    /** Plays the recording at [uri] under [title], shown as [info] says; [resume] keeps the position reached. */
    fun play(title: String, uri: Uri, info: PlaybackItem, resume: Boolean) {
        player.load(PlaybackItem().apply {
            this.uri = uri.toString()
            this.title = title
            live = false
            controllerHideDelay = info.controllerHideDelay
            showController = info.showController
            overlayHideDelay = info.overlayHideDelay
            autoPlay = info.autoPlay
            rememberPosition = resume
        })
    }
}
