package app.databinding

/** The search screen's views. */
typealias SearchBinding = com.welbera.androidiptv.databinding.FragmentSearchBinding
