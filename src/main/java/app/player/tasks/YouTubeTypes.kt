package app.player.tasks

/** The embedded YouTube player's types. */
typealias YouTubePlayer = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

typealias PlaybackState = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
