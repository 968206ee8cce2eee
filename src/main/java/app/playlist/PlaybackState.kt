package app.playlist

/** What the playlist is playing: the same as [PlaylistManager.State]. */
typealias PlaybackState = PlaylistManager.State
