package app.guide

import com.welbera.dataprovider.models.Program

/**
 * Returns null without a lookup when the program is null.
 */
suspend fun LoadRecordingCoroutine(program: Program?, viewModel: GuideViewModel) = program?.let {
    viewModel.recordingRepository.get(it.id)
}
