package app.paging

import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A paged list adapter whose differ is open to its listeners, which look items up by position. */
abstract class SearchFlowCollector<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    RecyclerView.Adapter<VH>() {
    val differ = AsyncPagingDataDiffer(diffCallback, AdapterListUpdateCallback(this))

    override fun getItemCount(): Int = differ.itemCount
}
