package movieplayer

import app.player2.PlayerFragment
import java.util.TimerTask

/** Hands the player's position to [fragment] on the main thread, each time the timer runs it. */
class PositionTask(private val fragment: PlayerFragment) : TimerTask() {
    override fun run() {
        fragment.view?.post { fragment.onPlaybackPositionChanged(fragment.player.position) }
    }
}
