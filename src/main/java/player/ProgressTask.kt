package player

import movieplayer.PositionTask

/** Hands the player's position to the series screen every time its timer runs. */
typealias ProgressTask = PositionTask
