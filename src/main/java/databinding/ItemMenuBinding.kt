package databinding

/** A menu row's views. */
typealias ItemMenuBinding = com.welbera.androidiptv.databinding.ItemMenuBinding
