package app.databinding

import com.welbera.androidiptv.databinding.FragmentGuideBinding

/** The guide screen's views. */
typealias ChannelInfoBinding = FragmentGuideBinding
