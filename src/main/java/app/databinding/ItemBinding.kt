package app.databinding

/** The search dialog's views. */
typealias ItemBinding = com.welbera.androidiptv.databinding.DialogSearchBinding
