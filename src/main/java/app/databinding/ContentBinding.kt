package app.databinding

/** The content screen's views. */
typealias ContentBinding = com.welbera.androidiptv.databinding.ContentBinding
