package base

/** The base of the content screens' models. */
typealias BaseViewModel = app.base.BaseViewModel
