package app.grid

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.playlist.BackgroundViewHolder

/** A grid's entries; a click or a focus reports the entry with its position. */
abstract class EntryAdapter(diffCallback: DiffUtil.ItemCallback<Any>) :
    ListAdapter<Any, EntryAdapter.EntryViewHolder>(diffCallback) {
    var onItemClick: ((Int, Any) -> Unit)? = null

    var onItemFocus: ((Int, Any) -> Unit)? = null

    public override fun getItem(position: Int): Any = super.getItem(position)

    open class EntryViewHolder(view: View) : BackgroundViewHolder(view)
}
