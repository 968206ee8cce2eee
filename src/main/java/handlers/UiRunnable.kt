package handlers

/** Work posted back to a screen. */
typealias UiRunnable = app.network.NetworkTaskRunnable
