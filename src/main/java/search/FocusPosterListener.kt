/*
 * Scales a poster tile to 1.05 while it has focus and back to 1.0 when it loses focus. On focus
 * gain it also reports the tile's item to the adapter's focusListener.
 */
package search

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class FocusPosterListener(val view: ConstraintLayout, val adapter: SearchResultAdapter, val holder: SearchResultAdapter.PosterViewHolder): View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
                // Any exception from peek at the holder's position is swallowed, and a null item
                // leaves the scale unchanged.
                runCatching {
                    adapter.peek(holder.bindingAdapterPosition)
                }.onSuccess { item ->
                    item?.let {
                        if (hasFocus) {
                            view.scaleX = 1.05f
                            view.scaleY = 1.05f
                            adapter.focusListener?.invoke(item)
                        } else {
                            view.scaleX = 1.0f
                            view.scaleY = 1.0f
                        }
                    }
                }
            }
}
