/*
 * Forwards a click on a search result tile to the adapter's clickListener, looking up the item by
 * the holder's current position. A failed lookup or a null item does nothing.
 */
package search

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class PosterClickListener(val view: ConstraintLayout, val searchResultAdapter: SearchResultAdapter, val holder: RecyclerView.ViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        runCatching {
            (searchResultAdapter.peek(holder.bindingAdapterPosition))
        }.onSuccess { item ->
            item?.let {
                searchResultAdapter.clickListener?.invoke(item)
            }
        }

    }
}
