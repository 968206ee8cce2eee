package constraints

/** Hears a constraint tracker's state changes. */
typealias StateListener = androidx.work.impl.constraints.ConstraintListener<Any?>

/** Passes the tracker's new state to the listener. */
fun StateListener.onStateChanged(state: Any?) = onConstraintChanged(state)
