/*
 * Shows each Menu as a focusable TextView built in code, not inflated, and reports clicks through
 * onItemClick, which does nothing until replaced. Diff treats menus with the same id as one item
 * and redraws a row only when its title changes.
 */
package app.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welbera.dataprovider.models.Menu

/**
 * Lists menus by title; a click reports the item's position.
 */
class MenuAdapter : ListAdapter<Menu, MenuAdapter.ViewHolder>(Diff()) {
    var onItemClick: (Int) -> Unit = {}

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        isFocusable = true
        isClickable = true
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = getItem(position).title
        // The position is read when the click happens, not at bind, so an item moved since binding
        // reports where it is now.
        holder.name.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }

    class Diff : DiffUtil.ItemCallback<Menu>() {
        override fun areItemsTheSame(oldItem: Menu, newItem: Menu) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Menu, newItem: Menu) = oldItem.title == newItem.title
    }
}
