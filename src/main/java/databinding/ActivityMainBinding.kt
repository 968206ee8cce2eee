package databinding

/** The main activity's views. */
typealias ActivityMainBinding = com.welbera.androidiptv.databinding.ActivityMainBinding
