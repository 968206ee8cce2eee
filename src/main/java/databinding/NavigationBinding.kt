package databinding

/** The navigation screen's views. */
typealias NavigationBinding = com.welbera.androidiptv.databinding.NavigationBinding
