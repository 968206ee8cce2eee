package databinding

/** The player screen's views. */
typealias PlayerBinding = com.welbera.androidiptv.databinding.FragmentPlayerBinding
