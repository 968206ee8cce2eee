/*
 * Handles long presses on channel and category rows, choosing by methodId: 0 for channel rows and
 * any other value for category rows. It returns true on every path, so the press is consumed and
 * no ordinary click follows. For categories, the shared CategoryFragment.isEditMode flag decides
 * whether the click callback or the long-click callback receives the item.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryAdapter
import app.category.CategoryFragment
import app.playlist.BackgroundViewHolder
import com.welbera.dataprovider.models.Category

class LongClickHandler(
    val receiver: RecyclerView.Adapter<*>,
    val target: BackgroundViewHolder,
    val methodId: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when (methodId) {
            0 -> {
                val adapter = receiver as ChannelAdapter
                val holder = target as ChannelAdapter.ChannelViewHolder
                adapter.differ.getItem(holder.bindingAdapterPosition)
                return true
            }
        }
        val adapter = receiver as CategoryAdapter
        val holder = target as CategoryAdapter.CategoryViewHolder
        // Outside edit mode a long press acts like a click on the category.
        if (!CategoryFragment.isEditMode) {
            val item = adapter.getItem(holder.bindingAdapterPosition) as Category?
            if (item != null) {
                adapter.onCategoryClickListener?.invoke(item)
            }
        } else {
            val item = adapter.getItem(holder.bindingAdapterPosition) as Category?
            if (item != null) {
                adapter.onCategoryLongClickListener?.invoke(item)
            }
        }
        return true
    }
}
