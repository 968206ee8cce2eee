package com.welbera.androidiptv.player.catchup

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import app.player2.PlayerFragment

/** The screen's fragment with the members its component sets; the screen itself comes with its area. */
class CatchupPlayerFragment : PlayerFragment() {
    /** The inflater made for this fragment once asked for. */
    var cachedInflater: LayoutInflater? = null

    val viewModel: CatchupPlayerViewModel by viewModels()

    override val playerViewModel get() = viewModel

    fun getViewModel() = viewModel

    fun createLayoutInflater(savedInstanceState: Bundle?): LayoutInflater = onGetLayoutInflater(savedInstanceState)
}
