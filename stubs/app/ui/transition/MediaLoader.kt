// A stand-in for the outside media engine's progressive media period: the state its seek-map task sets.
package app.ui.transition

import extractor.SeekIndex

abstract class MediaLoader(val sink: SourceInfoListener, val allowPlaceholder: Boolean) {
    var pendingSourceInfo: Any? = null
    var timeline: SeekIndex? = null
    var durationUs = -9223372036854775807L
    var isPlaceholderTimeline = false
    var playbackState = 1
    var prepared = false

    /** Finishes preparing once the tracks are known. */
    abstract fun updateProgress()
}

interface SourceInfoListener {
    fun onSourceInfoChanged(durationUs: Long, isSeekable: Boolean, isPlaceholder: Boolean)
}
