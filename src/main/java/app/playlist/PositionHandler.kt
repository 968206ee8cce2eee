package app.playlist

import dev.sajidali.onplayer.core.PlayerEvent

/**
 * kind 0 expects a Long; any other kind expects a PlayerEvent.Info.
 */
class PositionHandler(private val kind: Int) : Function1<Any?, kotlin.Unit> {
    override fun invoke(value: Any?): kotlin.Unit {
        when (kind) {
            0 -> {
                val position = value as Long
            }
            else -> {
                val event = value as PlayerEvent.Info
                return
            }
        }
    }
}
