package search

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class PosterClickListener(val view: ConstraintLayout, val searchResultAdapter: SearchResultAdapter, val holder: SearchResultAdapter.PosterViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // A failed lookup or a null item ignores the click. Otherwise clickListener receives the
        // item.
        runCatching {
            (searchResultAdapter.e.a(holder.bindingAdapterPosition))
        }.onSuccess { item ->
            item?.let {
                searchResultAdapter.clickListener?.invoke(item)
            }
        }

    }
}
