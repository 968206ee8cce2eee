package app.util

import androidx.work.RunnableScheduler

/** Runs runnables after a delay. */
typealias Scheduler = RunnableScheduler

fun RunnableScheduler.postDelayed(runnable: Runnable, delayMillis: Long) = scheduleWithDelay(delayMillis, runnable)

fun RunnableScheduler.removeCallbacks(runnable: Runnable) = cancel(runnable)
