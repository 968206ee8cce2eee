// A stand-in for the outside media engine's player: the listeners it tells of its events, with the event time they share.
package app.player.tasks

class Player(val listenerHolder: ListenerHolder) {
    class ListenerHolder(val instance: Any?, val listeners: List<Listener>)

    interface Listener {
        fun onPlayerReleased(instance: Any?)
        fun onVolumeChanged(instance: Any?, volume: Float)
        fun onPlaybackRateChanged(instance: Any?, params: PackageManagerFlags)
    }
}

/** The playback parameters (speed, pitch) the engine reports. */
class PackageManagerFlags
