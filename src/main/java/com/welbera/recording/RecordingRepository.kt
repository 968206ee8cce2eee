package com.welbera.recording

import android.content.Context

/**
 * The recordings kept on the device.
 */
class RecordingRepository(val context: Context)
