package trackers

/** Tracks one constraint's state. */
typealias StateTracker = androidx.work.impl.constraints.trackers.ConstraintTracker<*>
