package databinding

/** The binding of the player overlay layout. */
typealias PlayerOverlayBinding = com.welbera.androidiptv.databinding.PlayerOverlayBinding
