/*
 * Paged RecyclerView adapter for search results that shows items of type "live" as square channel
 * tiles and all other items as poster tiles. onBindViewHolder passes each holder's bind either the
 * item or null for a placeholder that paging has not loaded yet. The focus, click and long-click
 * listeners look up the item with peek at the holder's position when the event fires, then forward
 * it to focusListener or clickListener.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import coil.load
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.SearchResult
import androidx.paging.PagingDataAdapter
import com.welbera.androidiptv.databinding.ItemChannelBinding
import com.welbera.androidiptv.databinding.ItemPosterBinding
import app.diff.MenuDiffCallback
import extensions.inflate
import app.playlist.BackgroundViewHolder

class SearchResultAdapter : PagingDataAdapter<SearchResult, RecyclerView.ViewHolder>(MenuDiffCallback()) {

    /**
     * Called with the item when a tile gains focus. While it is null, focus changes only rescale
     * the tile.
     */
    var focusListener: ((SearchResult) -> Unit)? = null
    /**
     * Called with the clicked item. While it is null, clicks do nothing.
     */
    var clickListener: ((SearchResult) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // A null placeholder from getItem gets poster type 1 until its page loads.
        return if (getItem(position)?.type == "live") 2 else 1
    }

    inner class ChannelViewHolder(val binding: ItemChannelBinding) :
        BackgroundViewHolder(binding.root),
        Bindable {

        /**
         * These listeners are attached once, when the holder is created. Because they look up the
         * item at event time, they stay correct when the holder is rebound.
         */
        init {
            binding.root.setOnFocusChangeListener(FocusScaleListener(this@SearchResultAdapter, 0, this))
            binding.root.setOnClickListener(PosterClickListener(binding.root, this@SearchResultAdapter, this))
            binding.root.setOnLongClickListener(PosterLongClickListener(binding.root, this@SearchResultAdapter, this))
        }

        override fun bind(result: SearchResult?) {
            if (result != null) {
                // Only tiles that hold an item can take focus, and placeholders are made
                // unfocusable below.
                binding.root.isFocusable = true
                binding.imgIcon.apply {
                    load(result.image) {
                        placeholder(R.drawable.poster_placeholder)
                        error(R.drawable.poster_placeholder)
                        size(200, 200)
                    }
                }
                binding.title.text = result.title
            } else {
                binding.root.isFocusable = false
                binding.imgIcon.apply {
                    load(R.drawable.poster_placeholder)
                }
                binding.title.text = null
            }
        }
    }

    /**
     * Unlike in ChannelViewHolder, the listeners here are created again on every bind.
     */
    inner class PosterViewHolder(val binding: ItemPosterBinding) : BackgroundViewHolder(binding.root), Bindable {
        override fun bind(result: SearchResult?) {
            binding.root
                .apply {
                    setOnFocusChangeListener(FocusPosterListener(this, this@SearchResultAdapter, this@PosterViewHolder))
                    setOnClickListener(PosterClickListener(this, this@SearchResultAdapter, this@PosterViewHolder))
                    setOnLongClickListener(PosterLongClickListener(this, this@SearchResultAdapter, this@PosterViewHolder))
                }.also { view ->
                    binding.imgPoster.apply {
                        if (result != null) {
                            view.isFocusable = true
                            load(result.image) {
                                placeholder(R.drawable.poster_placeholder)
                                error(R.drawable.poster_placeholder)
                                // Posters are loaded at 200x300, while channel icons are loaded at
                                // 200x200.
                                size(200, 300)
                            }
                        } else {
                            view.isFocusable = false
                            load(R.drawable.poster_placeholder) {
                                size(200, 300)
                            }
                        }
                    }
                }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType 1 uses the poster layout, and every other value, which getItemViewType gives as
        // 2, uses the channel layout.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_poster, parent, false)
                // The binding is built by hand, so a missing child fails at once with its resource
                // name instead of binding a null view.
                val imgPoster = ViewBindings.findChildViewById<ImageView>(view, R.id.imgPoster)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.imgPoster)
                    )
                PosterViewHolder(ItemPosterBinding(view as ConstraintLayout, imgPoster))
            }
            else -> {
                val view = parent.inflate().inflate(R.layout.item_channel, parent, false)
                // id of the first child view that could not be found
                var missingId = R.id.imgIcon
                // missingId moves on only after a child is found. For example, if imgIcon is
                // present but channelName is missing, the error names channelName.
                val imgIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.imgIcon)
                if (imgIcon != null) {
                    missingId = R.id.channelName
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.channelName)
                    if (title != null) {
                        return ChannelViewHolder(ItemChannelBinding(view as ConstraintLayout, imgIcon, title))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    /**
     * Both holders implement this so that onBindViewHolder can bind them without knowing the
     * layout. A holder that does not implement it is left unbound.
     */
    interface Bindable {
        fun bind(result: SearchResult?)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as? Bindable)?.bind(getItem(position))
    }
}
