package app.tabs

/** The same tabs as [app.callbacks2.TabType]. */
typealias TabType = app.callbacks2.TabType
