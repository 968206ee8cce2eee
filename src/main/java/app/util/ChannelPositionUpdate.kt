package app.util

import app.channels.ChannelAdapter

/** A player's position (ms) in the channel that [info] names. */
data class ChannelPositionUpdate(val position: Long, val info: Info?) {
    class Info(val index: Int, val id: Int)

    /** Redraws row [index] of [adapter] with this position when that row still shows channel [id]. */
    fun dispatch(index: Int, id: Int, adapter: ChannelAdapter) {
        if (index in 0 until adapter.itemCount && adapter.peek(index)?.id == id) adapter.notifyItemChanged(index, this)
    }
}
