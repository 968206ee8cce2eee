package app.tasks

/** The same runnable as [tasks.ScheduledRunnable]. */
typealias ScheduledRunnable = tasks.ScheduledRunnable
