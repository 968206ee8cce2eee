// A stand-in for leanback's VerticalGridView under the name the app's layouts, bindings and screens give it.
package androidx.leanback.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The app's vertical grid: a [VerticalGridView]; its focus-out flags are set through [GridFocusOut].
 */
class VerticalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : VerticalGridView(context, attrs, defStyle)
