package app.playlist

/**
 * Where a screen's loading stands.
 */
enum class LoadingState { INITIAL, LOADING, ERROR }
