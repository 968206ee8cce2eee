package app.views

import android.view.View
import androidx.core.view.allViews
import com.welbera.androidiptv.R

/**
 * Calls every listener registered on this view and on each of its descendants,
 * the last registered one first.
 */
fun View.clearListeners() {
    // Views with no listener tag get an empty one stored, so every descendant ends up tagged.
    for (childView in allViews) {
        val listenerTag = if (childView.getTag(R.id.tag_listeners) != null) childView.getTag(R.id.tag_listeners) as ListenerTag
        else {
            val newTag = ListenerTag()
            childView.setTag(R.id.tag_listeners, newTag)
            newTag
        }

        val listeners = listenerTag.listeners
        // Walks backwards so the last registered listener runs first.
        for (i in listeners.indices.reversed()) listeners[i].clear()
    }
}
