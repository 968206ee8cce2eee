/*
 * Snapshot of the controller overlay: which panels show, play state, subtitle, times and info
 * text.
 */
package app.preview.controls

data class ControllerState(
    val isControlsVisible: Boolean,
    val isProgramInfoVisible: Boolean,
    val isDpadVisible: Boolean,
    val isPlaying: Boolean,
    val subtitle: String,
    val totalTime: Long,
    val playingTime: Long,
    val info: String,
)
