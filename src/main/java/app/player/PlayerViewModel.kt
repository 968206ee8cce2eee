package app.player

/** The guide's host view model, built by the view-model component under its class name. */
typealias PlayerViewModel = app.viewmodels.PlaybackViewModel
