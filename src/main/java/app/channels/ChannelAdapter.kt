/*
 * Shows paged ChannelResult items as rows in a RecyclerView, each with the channel name and an
 * icon loaded asynchronously through Coil. onCreateViewHolder inflates a row and wraps it in a
 * ChannelViewHolder, which registers its click and focus listeners once. onBindViewHolder then
 * fills that holder for each position. A click looks up the item at the holder's current position
 * and hands it to itemClickListener.
 */
package app.channels

import com.welbera.androidiptv.databinding.ChannelItemBinding
import app.playlist.BackgroundViewHolder
import com.welbera.dataprovider.models.ChannelResult
import coil.imageLoader
import coil.request.ImageRequest
import app.util.inflater
import app.diff.MenuDiffCallback
import androidx.paging.PagingDataAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ChannelAdapter: PagingDataAdapter<ChannelResult, RecyclerView.ViewHolder>(MenuDiffCallback<ChannelResult>()) {
    /**
     * Invoked with the clicked channel as receiver; while it is null, clicks do nothing.
     */
    var itemClickListener: (ChannelResult.() -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ChannelItemBinding.inflate(parent.inflater(), parent, false)
        return ChannelViewHolder(binding)
    }

    inner class ChannelViewHolder(
        val binding: ChannelItemBinding
    ): BackgroundViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // getItem returns null for a paging placeholder that has not loaded yet, and such
                // clicks are ignored.
                val channel = getItem(absoluteAdapterPosition)
                channel?.run { itemClickListener?.invoke(this) }
            }
            itemView.setOnFocusChangeListener(ChannelFocusListener())
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ChannelViewHolder instances.
        val viewHolder = holder as ChannelViewHolder
        val item = getItem(position)
        // Null placeholder items skip binding entirely.
        item?.let {
            val context = viewHolder.binding.imgIcon.context
            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context)
                .data(it.icon)
                .target(viewHolder.binding.imgIcon)
                .size(150, 150)
                .build()
            imageLoader.enqueue(request)
            viewHolder.binding.channelName.text = it.name
        }
    }
}
