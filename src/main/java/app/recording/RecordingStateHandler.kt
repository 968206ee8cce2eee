/*
 * A callback that stops one recording through the fragment's view model and ignores its argument:
 * case 0 passes false, and any other case passes true.
 */
package app.recording

import com.welbera.recording.db.Recording

// caseId selects the flag passed to the view model.
class RecordingStateHandler(
    private val owner: RecordingFragment,
    private val recording: Recording,
    private val caseId: Int
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        when (caseId) {
            0 -> owner.viewModel.stopRecording(recording, false)
            else -> owner.viewModel.stopRecording(recording, true)
        }
        return Unit
    }
}
