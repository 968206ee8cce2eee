package app.player.listeners

/** A YouTube player listener with empty defaults. */
typealias PlayerListenerBase = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
