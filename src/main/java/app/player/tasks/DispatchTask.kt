package app.player.tasks

import app.callbacks.FocusCallback
import app.ui.transition.MediaLoader
import app.ui.transition.SourceInfoListener
import audio.AudioFocusManager
import constraints.StateListener
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.extractor.SeekMap
import constraints.onStateChanged
import fragment.FragmentTransactionManager
import trackers.StateTracker

/**
 * Runs one of several queued actions, chosen by [what], on [target] with [extra].
 */
class DispatchTask(val target: Any, val what: Int, val extra: Any) : Runnable {
    override fun run() {
        // The branch decides the casts, so a target or extra of another type throws
        // ClassCastException.
        when (what) {
            0 -> {
                val player = target as Player
                val params = extra as PlaybackParameters
                val listenerHolder = player.listenerHolder
                for (listener in listenerHolder.listeners) {
                    listener.onPlaybackParametersChanged(
                        listenerHolder.instance,
                        params
                    )
                }
            }

            1 -> {
                val mediaSourceList = target as MediaLoader
                val pendingSourceInfo = mediaSourceList.pendingSourceInfo
                val timeline = extra as SeekMap
                // -9223372036854775807L marks an unset time.
                mediaSourceList.timeline = if (pendingSourceInfo == null) {
                    timeline
                } else {
                    // While source info is pending, a non-seekable timeline with the unset time
                    // replaces the given one.
                    SeekMap.Unseekable(-9223372036854775807L)
                }
                // Duration and seekability still come from the given timeline, even when the
                // placeholder replaced it above.
                mediaSourceList.durationUs = timeline.durationUs
                val duration = mediaSourceList.durationUs
                // A placeholder timeline is used only when placeholders are disallowed and the
                // duration is still the unset time.
                mediaSourceList.isPlaceholderTimeline =
                    !mediaSourceList.allowPlaceholder && timeline.durationUs == -9223372036854775807L
                // State 7 marks a placeholder timeline; every other case gets 1.
                mediaSourceList.playbackState = if (mediaSourceList.isPlaceholderTimeline) 7 else 1
                (mediaSourceList.sink as SourceInfoListener).onSourceInfoChanged(
                    duration,
                    timeline.isSeekable,
                    mediaSourceList.isPlaceholderTimeline
                )
                // Progress is updated only before preparation.
                if (!mediaSourceList.prepared) {
                    mediaSourceList.updateProgress()
                }
            }

            2 -> {
                val audioFocusManager = target as AudioFocusManager.AudioFocusHolder
                val callback = extra as FocusCallback
                synchronized(callback) {
                }
                audioFocusManager.manager.applyFocusState(callback)
            }

            3 -> {
                val values: MutableList<StateListener> = target as MutableList<StateListener>
                val networkState = extra as StateTracker
                for (value in values) {
                    value.onStateChanged(networkState.state)
                }
            }

            else -> {
                val fragmentTransactionManager = target as FragmentTransactionManager
                val op = extra as FragmentTransactionManager.Operation
                // The operation is removed from both lists, whichever stage held it; an absent
                // entry is left as is.
                fragmentTransactionManager.pendingOperations.remove(op)
                fragmentTransactionManager.runningOperations.remove(op)
            }
        }
    }
}
