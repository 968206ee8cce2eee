package app.paging

import androidx.room.InvalidationTracker
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Invalidation tracker observer that calls [onInvalidated] when any of the observed tables
 * is invalidated.
 */
internal class TableObserver(
    tableNames: Array<out String>,
    private val onInvalidated: () -> Unit
) : InvalidationTracker.Observer(tableNames) {
    val invalidated = AtomicBoolean(false)
    /**
     * The tables argument is ignored, so every observed table triggers the same callback.
     */
    override fun onInvalidated(tables: Set<String>) {
        onInvalidated()
    }
}
