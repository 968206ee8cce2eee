package app.utils

import com.welbera.dataprovider.models.Program

/** The programme's length in seconds. */
fun Program.durationOf() = (end - start) / 1000
