/*
 * Pages MovieResult posters. Each holder wires its focus, click and long-click listeners once, at
 * creation, and looks up its item by its current position only when an event fires. Binding just
 * loads the poster through Coil at 200 by 300. A position whose item is still null gets no
 * callback.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.diff.MenuDiffCallback
import app.playlist.BackgroundViewHolder
import coil.load
import com.welbera.androidiptv.databinding.ItemPosterBinding
import com.welbera.dataprovider.models.MovieResult

/**
 * Movie posters, paged. A focused poster goes to [focusListener], a click to [selectListener] and a
 * long click to [longClickListener].
 */
class MoviesAdapter : PagingDataAdapter<MovieResult, MoviesAdapter.ViewHolder>(MenuDiffCallback()) {
    var focusListener: ((MovieResult) -> Any?)? = null
    var longClickListener: ((MovieResult) -> Any?)? = null
    var selectListener: ((MovieResult) -> Any?)? = null

    /**
     * Inner, so the listeners can reach the adapter's getItem and listener properties.
     */
    inner class ViewHolder(val binding: ItemPosterBinding) : BackgroundViewHolder(binding.root) {
        init {
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) getItem(bindingAdapterPosition)?.let { focusListener?.invoke(it) }
            }
            binding.root.setOnClickListener { getItem(bindingAdapterPosition)?.let { selectListener?.invoke(it) } }
            binding.root.setOnLongClickListener {
                getItem(bindingAdapterPosition)?.let { longClickListener?.invoke(it) }
                // Returning true consumes the long press, so a plain click does not follow it.
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemPosterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.imgPoster.load(getItem(position)?.poster) { size(200, 300) }
    }
}
