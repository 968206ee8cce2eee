// A stand-in for Bugsnag's EventStore (bugsnag-android 6.26.0): the members, internal or private there, that flushing
// the launch crash report (BackgroundTask kind 4) uses.
package com.bugsnag.android

import java.io.File

abstract class LaunchCrashStore(val logger: Logger) {
    abstract fun findStoredFiles(): MutableList<File>
    abstract fun cancelQueuedFiles(files: Collection<File>)
    abstract fun isLaunchCrashReport(file: File): Boolean
    abstract fun flushReports(files: Collection<File>)
}
