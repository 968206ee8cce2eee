package com.welbera.androidiptv.player.catchup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.callbacks2.SupplierDispatcher
import app.utils.collectIn
import androidx.fragment.app.viewModels
import app.player2.PlayerFragment
import android.net.Uri
import androidx.navigation.fragment.navArgs
import app.playback.PlaybackItem

/** The catch-up player: plays a channel's archived programme from the catch-up list. */
class CatchupPlayerFragment : PlayerFragment() {
    /** The inflater made for this fragment once asked for. */
    var cachedInflater: LayoutInflater? = null

    @get:JvmName("viewModelOfCatchup")
    val viewModel: CatchupPlayerViewModel by viewModels()

    override val playerViewModel get() = viewModel

    override fun getViewModel() = viewModel

    val args: CatchupPlayerArgs by navArgs()

    /** Loads the channel's catch-up programmes, then plays the one picked, under its title. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.updateData(args.channel, args.program)
        viewModel.playerData.collectIn(lifecycleScope, viewLifecycleOwner) { if (it.currentProgram != null) SupplierDispatcher(5, this)() }
    }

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
