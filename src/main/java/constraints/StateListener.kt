package constraints

/** Hears a constraint tracker's state changes. */
typealias StateListener = androidx.work.impl.constraints.ConstraintListener<Any?>
