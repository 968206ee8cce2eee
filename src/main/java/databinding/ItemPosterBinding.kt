package databinding

/** A poster card's views. */
typealias ItemPosterBinding = com.welbera.androidiptv.databinding.ItemPosterBinding
