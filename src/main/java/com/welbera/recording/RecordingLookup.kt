package com.welbera.recording

import com.welbera.recording.db.Recording

/** The recording of the guide's program [programId], if one is kept. */
fun RecordingRepository.get(programId: Int): Recording? = all().value?.firstOrNull { it.programId == programId }
