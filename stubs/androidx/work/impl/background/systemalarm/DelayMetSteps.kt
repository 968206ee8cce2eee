// A stand-in for what WorkManager 2.9.1 keeps private in DelayMetCommandHandler: stopWork(), the step its serial
// executor runs (NetworkTaskRunnable kind 2). It calls the library's own method.
package androidx.work.impl.background.systemalarm

fun DelayMetCommandHandler.stopWork() {
    DelayMetCommandHandler::class.java.getDeclaredMethod("stopWork").apply { isAccessible = true }.invoke(this)
}
