/*
 * Binds app-store items into tiles: the list adapter diffs submitted lists with MenuDiffCallback
 * and inflates one ThemeBinding per holder. Each bind loads the icon with Coil, sets the name and
 * wires focus and click to the two listener properties.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.diff.MenuDiffCallback
import app.extensions.inflater
import app.playlist.BackgroundViewHolder
import coil.load
import com.welbera.androidiptv.databinding.ThemeBinding
import com.welbera.dataprovider.models.AppItem

/** The app store's apps as tiles of icon and name. A focused tile goes to [selectionListener], a click to [clickListener]. */
class ItemViewHolder : ListAdapter<AppItem, ItemViewHolder.AppViewHolder>(MenuDiffCallback()) {
    var clickListener: ((AppItem) -> Any?)? = null
    var selectionListener: ((AppItem) -> Any?)? = null

    /**
     * Made public so callers outside the adapter can read an item by position; a position outside
     * the current list throws.
     */
    public override fun getItem(position: Int): AppItem = super.getItem(position)

    class AppViewHolder(val binding: ThemeBinding) : BackgroundViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppViewHolder(ThemeBinding.inflate(parent.inflater, parent, false))

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = getItem(position)
        // Both listeners are replaced on every bind and capture this position's item; while a
        // listener is null, its event is dropped.
        holder.binding.root.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selectionListener?.invoke(app) }
        holder.binding.root.setOnClickListener { clickListener?.invoke(app) }
        holder.binding.imgPoster.load(app.icon)
        holder.binding.title.text = app.name
    }
}
