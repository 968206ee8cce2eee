package app.util

/** A player's position (ms) in the channel that [info] names. */
data class ChannelPositionUpdate(val position: Long, val info: Info?) {
    class Info(val index: Int, val id: Int)
}
