package app.guide

import app.menu.GuideViewModel
import com.welbera.dataprovider.models.Program

/**
 * Returns null without a lookup when the program is null.
 */
suspend fun LoadRecordingCoroutine(program: Program?, viewModel: GuideViewModel) = program?.let {
    viewModel.recordingRepository.get(it.id)
}

/** The recording of [program], or null; see [LoadRecordingCoroutine]. */
suspend fun GuideViewModel.getRecording(program: Program?) = LoadRecordingCoroutine(program, this)
