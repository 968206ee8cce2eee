package app.details

/** The state behind a details screen. */
typealias DetailsViewModel = app.base.BaseViewModel
