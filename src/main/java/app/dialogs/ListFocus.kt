package app.dialogs

import android.view.View
import androidx.core.view.children
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GridFocusOut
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

/** Whether focus may leave the grid through its front and its end. */
fun BaseGridView.setFocusOutAllowed(throughFront: Boolean, throughEnd: Boolean) = GridFocusOut.setFocusOutAllowed(this, throughFront, throughEnd)

/** Whether focus may leave the grid through its two sides. */
fun BaseGridView.setFocusOutSideAllowed(throughStart: Boolean, throughEnd: Boolean) = GridFocusOut.setFocusOutSideAllowed(this, throughStart, throughEnd)
