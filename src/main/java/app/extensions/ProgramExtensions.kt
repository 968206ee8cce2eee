package app.extensions

import com.welbera.dataprovider.models.Program

/** Whether the programme is on air now. */
fun Program.isLive(): Boolean = System.currentTimeMillis() in start until end
