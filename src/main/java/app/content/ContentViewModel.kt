package app.content

/** The base of the content screens' models. */
typealias ContentViewModel = app.base.BaseViewModel
