package app.ui.screens

/** The kinds of item a search result opens. */
enum class SearchType { MOVIE, SERIES, CHANNEL }
