/*
 * Binds paged series to poster views. Each holder sets its focus and click listeners once, when it
 * is created. At event time it looks up the item at its current position, so rebinding needs no
 * new listeners. A null item, such as a not yet loaded page, triggers nothing.
 */
package app.series

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.diff.MenuDiffCallback
import app.playlist.BackgroundViewHolder
import coil.load
import com.welbera.androidiptv.databinding.ItemPosterBinding
import com.welbera.dataprovider.models.SeriesResult

/** Series posters, paged. A focused poster goes to [focusListener], a click to [clickListener]. */
class SeriesAdapter : PagingDataAdapter<SeriesResult, SeriesAdapter.ViewHolder>(MenuDiffCallback()) {
    /**
     * Both listeners are read at event time, so they can be set after the holders exist.
     */
    var focusListener: ((SeriesResult) -> Unit)? = null
    var clickListener: ((SeriesResult) -> Unit)? = null

    inner class ViewHolder(val binding: ItemPosterBinding) : BackgroundViewHolder(binding.root) {
        init {
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) getItem(bindingAdapterPosition)?.let { focusListener?.invoke(it) }
            }
            binding.root.setOnClickListener { getItem(bindingAdapterPosition)?.let { clickListener?.invoke(it) } }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemPosterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cover is requested at 200 by 300; a null item passes a null cover to load.
        holder.binding.imgPoster.load(getItem(position)?.cover) { size(200, 300) }
    }
}
