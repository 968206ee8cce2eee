// A stand-in for leanback's VerticalGridView under the name the app's layouts and bindings give it, with the
// focus-out setters that leanback 1.0.0 keeps in its package-private layout manager.
package androidx.leanback.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The app's vertical grid: a [VerticalGridView] whose focus-out flags can be set from outside the
 * package's layout manager.
 */
class VerticalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : VerticalGridView(context, attrs, defStyle) {

    /** Whether focus may leave the grid past its first / last item. */
    fun u0(throughFront: Boolean, throughEnd: Boolean) = GridFocusOut.setFocusOutAllowed(this, throughFront, throughEnd)

    /** Whether focus may leave the grid sideways, at its start / end. */
    fun v0(throughStart: Boolean, throughEnd: Boolean) = GridFocusOut.setFocusOutSideAllowed(this, throughStart, throughEnd)
}
