package app.utils

/** Opens players and inflates views, as [app.util.ViewInflater]. */
typealias ViewInflater = app.util.ViewInflater
