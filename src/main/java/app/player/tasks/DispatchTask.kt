/*
 * Carries a target, an action code and one extra argument. On run, both are cast to the types the
 * chosen branch expects and that action is performed once. The branches notify player listeners of
 * new playback parameters, apply a seek map to a media loader, apply audio focus for a callback,
 * push a tracker's state to constraint listeners, or drop a finished operation from a fragment
 * transaction manager's lists.
 */
package app.player.tasks

import app.callbacks.FocusCallback
import app.ui.transition.MediaLoader
import app.ui.transition.SourceInfoListener
import audio.AudioFocusManager
import androidx.work.impl.constraints.ConstraintListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.extractor.SeekMap
import fragment.FragmentTransactionManager
import androidx.work.impl.constraints.trackers.ConstraintTracker

/**
 * Runs one of several queued actions, chosen by [what], on [target] with [extra].
 */
class DispatchTask(val target: Any, val what: Int, val extra: Any) : Runnable {
    override fun run() {
        when (what) {
            0 -> {
                val player = target as Player
                val params = extra as PlaybackParameters
                val listenerHolder = player.listenerHolder
                // Each listener receives the holder instance and the same params object.
                for (listener in listenerHolder.listeners) {
                    listener.onPlaybackParametersChanged(
                        listenerHolder.instance,
                        params
                    )
                }
            }

            1 -> {
                val mediaLoader = target as MediaLoader
                val pendingSourceInfo = mediaLoader.pendingSourceInfo
                val seekMap = extra as SeekMap
                mediaLoader.timeline = if (pendingSourceInfo == null) {
                    seekMap
                } else {
                    // While source info is pending, a non-seekable seek map with the unset time
                    // replaces the given one.
                    SeekMap.Unseekable(C.TIME_UNSET)
                }
                // Duration and seekability still come from the given seek map, even when the
                // placeholder replaced it above.
                mediaLoader.durationUs = seekMap.durationUs
                val duration = mediaLoader.durationUs
                // Worked example: with allowPlaceholder false and a seek map whose durationUs is
                // C.TIME_UNSET, isPlaceholderTimeline becomes true and playbackState 7; with a
                // known duration it is false and 1.
                mediaLoader.isPlaceholderTimeline =
                    !mediaLoader.allowPlaceholder && seekMap.durationUs == C.TIME_UNSET
                mediaLoader.playbackState = if (mediaLoader.isPlaceholderTimeline) 7 else 1
                (mediaLoader.sink as SourceInfoListener).onSourceInfoChanged(
                    duration,
                    seekMap.isSeekable,
                    mediaLoader.isPlaceholderTimeline
                )
                // updateProgress runs only while the loader is not yet prepared.
                if (!mediaLoader.prepared) {
                    mediaLoader.updateProgress()
                }
            }

            2 -> {
                val focusHolder = target as AudioFocusManager.AudioFocusHolder
                val callback = extra as FocusCallback
                synchronized(callback) {
                }
                focusHolder.manager.applyFocusState(callback)
            }

            3 -> {
                val listeners: MutableList<ConstraintListener<Any?>> = target as MutableList<ConstraintListener<Any?>>
                val tracker = extra as ConstraintTracker<*>
                for (listener in listeners) {
                    // tracker.state is read once per listener, so a change during the loop reaches
                    // only the later listeners.
                    listener.onConstraintChanged(tracker.state)
                }
            }

            else -> {
                val fragmentTransactionManager = target as FragmentTransactionManager
                val op = extra as FragmentTransactionManager.Operation
                // The operation is removed from both lists; List.remove on a missing element
                // leaves that list unchanged.
                fragmentTransactionManager.pendingOperations.remove(op)
                fragmentTransactionManager.runningOperations.remove(op)
            }
        }
    }
}
