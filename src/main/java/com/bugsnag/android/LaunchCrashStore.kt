package com.bugsnag.android

import java.io.File

/**
 * The event store's members that flushing the launch crash report uses; the library keeps them
 * internal or private.
 */
abstract class LaunchCrashStore(val logger: Logger) {
    abstract fun findStoredFiles(): MutableList<File>
    abstract fun cancelQueuedFiles(files: Collection<File>)
    abstract fun isLaunchCrashReport(file: File): Boolean
    abstract fun flushReports(files: Collection<File>)
}
