package app.common

import app.player2.PlayerFragment
import dev.sajidali.onplayer.core.MediaPlayerCore

/** Wiring between a player screen and its player. */
object FragmentHelper {
    /** Shows [player]'s picture on [fragment]'s surface. */
    fun attach(fragment: PlayerFragment, player: MediaPlayerCore) = player.attachView(fragment.binding.surface)
}
