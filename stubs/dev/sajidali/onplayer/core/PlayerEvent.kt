// A stand-in for the outside video player engine's event types: the events its listeners receive.
package dev.sajidali.onplayer.core

sealed class PlayerEvent {
    /** An info code from the engine, e.g. 1000 ready, 1003 buffering. */
    class Info(val what: Int) : PlayerEvent()
}
