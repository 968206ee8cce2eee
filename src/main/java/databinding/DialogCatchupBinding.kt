package databinding

/** The catch-up dialog's views. */
typealias DialogCatchupBinding = com.welbera.androidiptv.databinding.DialogCatchupBinding
