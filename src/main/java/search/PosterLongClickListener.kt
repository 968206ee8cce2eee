/*
 * Handles long presses on search result tiles by returning true. This marks the press as consumed,
 * so the view does not also fire its click.
 */
package search

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class PosterLongClickListener(val view: ConstraintLayout, val searchResultAdapter: SearchResultAdapter, val holder: RecyclerView.ViewHolder):
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
                runCatching {
                    (searchResultAdapter.peek(holder.bindingAdapterPosition))
                }
                return true
            }
}
