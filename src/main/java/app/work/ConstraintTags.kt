package app.work

import androidx.work.Logger

/**
 * Log tags built through WorkManager's Logger so they carry its shared prefix.
 */
object ConstraintTags {

    /** Log tag of the constraint tracking worker. */
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

    /** The same tag as [TAG]. */
    val tag: String get() = TAG
}
