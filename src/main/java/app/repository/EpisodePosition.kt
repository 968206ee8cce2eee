package app.repository

/** Where the user stopped in an episode (ms) and whether it is "watching" or "watched". */
class EpisodePosition(val status: String, val position: Long)
