package app.base

/** The base of the details screens' models. */
typealias BaseDetailsModel = app.base.BaseViewModel
