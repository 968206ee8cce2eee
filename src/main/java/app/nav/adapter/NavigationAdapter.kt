/*
 * Binds each Menu's title into an inflated item_menu row. Clicks and focus gains go to optional
 * listeners with the row's current position, and a submitted list is diffed with MenuDiffCallback.
 */
package app.nav.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.MenuDiffCallback
import app.util.inflater
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.ItemMenuBinding
import com.welbera.dataprovider.models.Menu

/**
 * The side menu's rows by title; clicks and focus gains report the row's position and menu.
 */
class NavigationAdapter : ListAdapter<Menu, NavigationAdapter.ViewHolder>(MenuDiffCallback()) {
    var itemClickListener: ((Int, Menu) -> Any?)? = null
    var itemFocusListener: ((Int, Menu) -> Any?)? = null

    class ViewHolder(val binding: ItemMenuBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The row layout's root must be a TextView, since the same view serves as both the binding's
     * root and its name view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        (parent.inflater().inflate(R.layout.item_menu, parent, false) as TextView).let { ViewHolder(ItemMenuBinding(it, it)) }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val menu = getItem(position)
        holder.binding.name.text = menu.title
        // bindingAdapterPosition is read when the event fires. A row moved since binding reports
        // its new position, and a row being removed reports -1 (RecyclerView.NO_POSITION).
        holder.binding.root.setOnClickListener { itemClickListener?.invoke(holder.bindingAdapterPosition, menu) }
        holder.binding.root.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) itemFocusListener?.invoke(holder.bindingAdapterPosition, menu)
        }
    }
}
