/*
 * Shows a list of IconItem rows in a RecyclerView and diffs list updates with MenuDiffCallback.
 * onCreateViewHolder inflates icon_item and builds the binding by hand, failing at once if the
 * icon view is absent. onBindViewHolder then sets the image, the tint and a click handler on each
 * holder.
 */
package app.playlist

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.diff.MenuDiffCallback
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.IconItemBinding
import app.extensions.inflater
import app.models.IconItem
import app.ui2.ClickHandler

class IconListAdapter : ListAdapter<IconItem, RecyclerView.ViewHolder>(MenuDiffCallback()) {
    var onItemClick: ((IconItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflater.inflate(R.layout.icon_item, parent, false)
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.icon)
            )
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        val binding = IconItemBinding(view as FrameLayout, icon)
        return IconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates IconViewHolder, so this cast holds.
        holder as IconViewHolder
        val item = getItem(position)
        // A new listener is set on every bind, which replaces the one left from the item the
        // recycled holder showed before.
        holder.binding.root.setOnClickListener(ClickHandler(this, 4, holder))
        holder.binding.apply {
            icon.setImageResource(item.iconRes)
            // -1 means the icon keeps its own colors, also in a holder that was tinted before
            ImageViewCompat.setImageTintList(
                icon,
                if (item.tintColor != -1) ColorStateList.valueOf(item.tintColor) else null
            )
        }
    }

    inner class IconViewHolder(val binding: IconItemBinding) : BackgroundViewHolder(binding.root)

    /**
     * Widening to public lets code outside the adapter read an item by its position.
     */
    public override fun getItem(position: Int): IconItem = super.getItem(position)
}
