package app.observers

/** Observes the movie sort order. */
typealias SortOrderObserver = app.ui.screens.ActionCallback
