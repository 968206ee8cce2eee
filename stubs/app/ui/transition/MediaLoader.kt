// A stand-in for what ExoPlayer 2.19.1 keeps private in ProgressiveMediaPeriod: the state its seek-map task sets.
package app.ui.transition

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.extractor.SeekMap

abstract class MediaLoader(val sink: SourceInfoListener, val allowPlaceholder: Boolean) {
    var pendingSourceInfo: Any? = null
    var timeline: SeekMap? = null
    var durationUs = C.TIME_UNSET
    var isPlaceholderTimeline = false
    var playbackState = 1
    var prepared = false

    /** Finishes preparing once the tracks are known. */
    abstract fun updateProgress()
}

interface SourceInfoListener {
    fun onSourceInfoChanged(durationUs: Long, isSeekable: Boolean, isPlaceholder: Boolean)
}
