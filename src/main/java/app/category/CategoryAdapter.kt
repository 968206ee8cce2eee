/*
 * Draws each Category as a focusable TextView built in code and hands clicks to
 * onCategoryClickListener after resolving the holder's current position. The diff matches items by
 * id and type together but never reports equal contents, so every matched row rebinds when a list
 * is resubmitted.
 */
package app.category

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.playlist.BackgroundViewHolder
import com.welbera.dataprovider.models.Category

/** The category rows: the name, and a lock mark on locked categories. */
class CategoryAdapter : ListAdapter<Category, CategoryAdapter.CategoryViewHolder>(DIFF) {

    var onCategoryClickListener: ((Category) -> Unit)? = null

    public override fun getItem(position: Int): Category = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = TextView(parent.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            textSize = 18f
            setPadding(24, 16, 24, 16)
        }
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position)
        // Locked categories get a fixed prefix before the name; a null name shows as empty text.
        holder.name.text = if (category.locked) "\uD83D\uDD12 ${category.name.orEmpty()}" else category.name.orEmpty()
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            // A negative position means the holder is no longer bound, so the click is dropped
            // instead of reading an item that is not there.
            if (index >= 0) onCategoryClickListener?.invoke(getItem(index))
        }
    }

    class CategoryViewHolder(val name: TextView) : BackgroundViewHolder(name)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Category>() {
            override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.id == newItem.id && oldItem.type == newItem.type
            override fun areContentsTheSame(oldItem: Category, newItem: Category) = false
        }
    }

    var onCategoryLongClickListener: ((Category) -> Unit)? = null
}
