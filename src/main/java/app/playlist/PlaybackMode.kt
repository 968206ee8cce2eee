package app.playlist

/**
 * How the live player is shown: full screen or in the preview pane.
 */
enum class PlaybackMode { FULLSCREEN, PREVIEW }
