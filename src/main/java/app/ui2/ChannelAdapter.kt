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
import com.welbera.androidiptv.databinding.ChannelItemBinding
import com.welbera.dataprovider.models.Channel

class ChannelAdapter : SearchFlowCollector<Channel, ChannelAdapter.ChannelViewHolder>(MenuDiffCallback()) {
    /**
     * When no listener is set, focus and click events are ignored.
     */
    var onChannelFocusListener: ((Channel) -> Unit)? = null

    var onChannelClickListener: ((Channel) -> Unit)? = null

    /**
     * A null item binds only the fallback drawable. The name text is left as it was.
     */
    override fun onBindViewHolder(viewHolder: ChannelViewHolder, i: Int) {
        val channel = differ.getItem(i)
        val binding: ChannelItemBinding = viewHolder.binding
        if (channel != null) {
            val imageView: ImageView = binding.imgIcon
            val imageUrl = channel.iconUrl
            val imageLoader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context)
            builder.data(imageUrl)
            builder.target(imageView)
            // The same drawable id serves as the placeholder and the error image.
            builder.placeholder(2131231111)
            builder.error(2131231111)
            imageLoader.enqueue(builder.build())
            binding.channelName.setText(channel.name)
        } else {
            val imageView2: ImageView = binding.imgIcon
            val drawableResId = 2131231111
            val imageLoader2 = Coil.imageLoader(imageView2.context)
            val builder2 = ImageRequest.Builder(imageView2.context)
            builder2.data(drawableResId)
            builder2.target(imageView2)
            imageLoader2.enqueue(builder2.build())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ChannelViewHolder {
        val inflate: View =
            LayoutInflater.from(parent.context).inflate(2131558644, parent, false)
        // i2 tracks the id being looked up, so the exception names the view that was missing.
        var i2: Int = 2131362294
        val imageView = ViewBindings.findChildViewById<ImageView>(inflate, 2131362294)
        if (imageView != null) {
            i2 = 2131362753
            val textView = ViewBindings.findChildViewById<TextView>(inflate, 2131362753)
            if (textView != null) {
                return ChannelViewHolder(
                    ChannelItemBinding(
                        inflate as ConstraintLayout,
                        imageView,
                        textView
                    )
                )
            }
        }
        // Thrown when either the icon or the name view is absent from the inflated layout.
        throw NullPointerException(
            "Missing required view with ID: ".plus(inflate.resources.getResourceName(i2))
        )
    }

    inner class ChannelViewHolder(binding: ChannelItemBinding) :
        BackgroundViewHolder(binding.root) {
        val binding: ChannelItemBinding

        init {
            this.binding = binding
            val itemView: View = binding.root
            // Listeners are attached once per holder, not on each bind. Each handler reads d()
            // when the event fires, so a recycled holder reports the item it currently shows.
            itemView.setOnFocusChangeListener(
                FocusChangeHandler(
                    this,
                    0,
                    this@ChannelAdapter
                )
            )
            // The argument order must match the casts in each handler's case 0.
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
