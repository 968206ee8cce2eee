/*
 * Shows channels in a list, binding each row's icon and name, and turns focus, click and
 * long-click events on each row into callbacks. onCreateViewHolder builds the row binding and a
 * ChannelViewHolder, whose init attaches FocusChangeHandler, ClickHandler and LongClickHandler
 * with methodId 0. Those handlers read the item from differ at the holder's current position and
 * call onChannelFocusListener or onChannelClickListener with it. onBindViewHolder fills the row
 * from differ, loading only the placeholder icon when the item is null.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.diff.MenuDiffCallback
import androidx.viewbinding.ViewBindings
import coil.Coil
import coil.request.ImageRequest
import app.paging.SearchFlowCollector
import app.playlist.BackgroundViewHolder
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.ChannelItemBinding
import com.welbera.dataprovider.models.Channel

class ChannelAdapter : SearchFlowCollector<Channel, ChannelAdapter.ChannelViewHolder>(MenuDiffCallback()) {
    /**
     * Called by FocusChangeHandler only when a row gains focus and its item is non-null.
     */
    var onChannelFocusListener: ((Channel) -> Unit)? = null

    /**
     * Called by ClickHandler when a row is clicked and its item is non-null.
     */
    var onChannelClickListener: ((Channel) -> Unit)? = null

    override fun onBindViewHolder(viewHolder: ChannelViewHolder, position: Int) {
        // differ can yield null for a position; the else branch then loads only the placeholder
        // image and leaves the name text as it was.
        val channel = differ.getItem(position)
        val binding: ChannelItemBinding = viewHolder.binding
        if (channel != null) {
            val imageView: ImageView = binding.imgIcon
            val imageUrl = channel.iconUrl
            val imageLoader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context)
            builder.data(imageUrl)
            builder.target(imageView)
            // The same placeholder is shown while the request runs and again if the load fails.
            builder.placeholder(R.drawable.channel_placeholder)
            builder.error(R.drawable.channel_placeholder)
            imageLoader.enqueue(builder.build())
            binding.channelName.setText(channel.name)
        } else {
            val imageView: ImageView = binding.imgIcon
            val drawableResId = R.drawable.channel_placeholder
            val imageLoader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context)
            // The drawable resource goes through the same image loader as the URL, so this request
            // replaces any request still pending on the same view from an earlier bind.
            builder.data(drawableResId)
            builder.target(imageView)
            imageLoader.enqueue(builder.build())
        }
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView requires, then looks up both child
     * views by id before building the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val root: View =
            LayoutInflater.from(parent.context).inflate(R.layout.channel_item, parent, false)
        // missingId tracks the id being looked up, so the exception names the view that was missing.
        var missingId: Int = R.id.imgIcon
        val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.imgIcon)
        if (imageView != null) {
            missingId = R.id.channelName
            val textView = ViewBindings.findChildViewById<TextView>(root, R.id.channelName)
            if (textView != null) {
                // The root is cast to ConstraintLayout, so the layout's root view must be of that
                // type or this throws ClassCastException.
                return ChannelViewHolder(
                    ChannelItemBinding(
                        root as ConstraintLayout,
                        imageView,
                        textView
                    )
                )
            }
        }
        // Reached when either lookup returns null; missingId then holds the id whose lookup
        // failed.
        throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
        )
    }

    inner class ChannelViewHolder(binding: ChannelItemBinding) :
        BackgroundViewHolder(binding.root) {
        /**
         * Kept on the holder so FocusChangeHandler can reach channelName and toggle its selected
         * state.
         */
        val binding: ChannelItemBinding

        init {
            this.binding = binding
            val itemView: View = binding.root
            // Listeners are attached once per holder, not on each bind. Each handler reads the
            // position when the event fires, so a recycled holder reports the item it currently shows.
            itemView.setOnFocusChangeListener(
                FocusChangeHandler(
                    this,
                    0,
                    this@ChannelAdapter
                )
            )
            // Click and long-click handlers take the adapter first and the holder later, while the
            // focus handler takes the holder first and the adapter last; each call must follow its
            // own constructor's order.
            itemView.setOnClickListener(ClickHandler(this@ChannelAdapter, 0, this))
            itemView.setOnLongClickListener(
                LongClickHandler(
                    this@ChannelAdapter,
                    this, 0
                )
            )
        }
    }
}
