package app.dialogs

import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/** Names the focusable item views of a list, for [findFirstChildByTag] and [alignToTopByTag]. */
const val TAG_FOCUSABLE = "focusable"

/** The first child view [tag] names: with [TAG_FOCUSABLE] the first focusable one, otherwise the first tagged [tag]. */
fun RecyclerView.findFirstChildByTag(tag: String): View? =
    children.firstOrNull { if (tag == TAG_FOCUSABLE) it.isFocusable else it.tag == tag }

/** Scrolls the list so that the first child [tag] names sits at its top. */
fun RecyclerView.alignToTopByTag(tag: String) {
    findFirstChildByTag(tag)?.let { scrollBy(0, it.top - paddingTop) }
}
