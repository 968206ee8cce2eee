package databinding

/** A channel row's views. */
typealias ItemChannelBinding = com.welbera.androidiptv.databinding.ItemChannelBinding
