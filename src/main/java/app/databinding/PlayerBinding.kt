package app.databinding

import com.welbera.androidiptv.databinding.FragmentPlayerBinding

/** The player screen's views. */
typealias PlayerBinding = FragmentPlayerBinding
