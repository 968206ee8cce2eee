package search

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class PosterLongClickListener(val view: ConstraintLayout, val searchResultAdapter: SearchResultAdapter, val holder: SearchResultAdapter.PosterViewHolder):
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
                runCatching {
                    (searchResultAdapter.e.a(holder.bindingAdapterPosition))
                }
                // Always reports the long press as consumed, so no click follows it.
                return true
            }
}
