/*
 * Turns a fragment and one recording into a one-argument callback that ignores its argument: case
 * 0 stops the recording with flag true, and any other case plays it.
 */
package app.recording

import com.welbera.recording.db.Recording

// caseId selects which action runs for the recording.
class RecordingActionHandler(
    private val owner: RecordingFragment,
    private val recording: Recording,
    private val caseId: Int
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        when (caseId) {
            0 -> owner.viewModel.stopRecording(recording, true)
            else -> owner.playRecording(recording)
        }
        return Unit
    }
}
