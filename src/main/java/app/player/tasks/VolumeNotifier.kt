/*
 * Delivers a volume change on run: each listener in the player's holder receives the holder
 * instance and the stored volume.
 */
package app.player.tasks

class VolumeNotifier(
    val player: Player,
    val volume: Float) : Runnable {
    override fun run() {
        val listenerHolder = player.listenerHolder
        for (listener in listenerHolder.listeners) {
            listener.onVolumeChanged(
                listenerHolder.instance,
                volume
            )
        }
    }
}
