package com.welbera.androidiptv.player.catchup

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import dev.sajidali.onplayer.core.MediaPlayerCore
import javax.inject.Provider

/** The screen's fragment with the members its component sets; the screen itself comes with its area. */
class CatchupPlayerFragment : BaseFragment() {
    /** Gives the player engine when asked; set by the fragment component. */
    lateinit var mediaPlayerCoreProvider: Provider<MediaPlayerCore>

    /** The inflater made for this fragment once asked for. */
    var cachedInflater: LayoutInflater? = null

    val viewModel: CatchupPlayerViewModel by viewModels()

    fun getViewModel() = viewModel

    fun createLayoutInflater(savedInstanceState: Bundle?): LayoutInflater = onGetLayoutInflater(savedInstanceState)
}
