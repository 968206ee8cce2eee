/*
 * Turns focus changes on list rows into a slight zoom and a focus callback, choosing the adapter
 * and holder types from methodId. target and receiver swap roles between cases. For 0 the holder
 * is target and the adapter is receiver; for 1 it is the reverse, matching the order each adapter
 * passes them.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.grid.EntryAdapter
import app.list.ItemAdapter

// methodId selects which adapter and view holder this listener serves.
class FocusChangeHandler(
    val target: Any,
    val methodId: Int,
    val receiver: Any
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (methodId) {
            0 -> {
                val adapter = receiver as ChannelAdapter
                val holder = target as ChannelAdapter.ChannelViewHolder
                // Skips the event while the position is NO_POSITION, so no item is looked up and the
                // scale is left untouched.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val position = holder.bindingAdapterPosition
                    // A null item gets no zoom change, no selection change and no callback.
                    val channel = adapter.differ.getItem(position)
                    if (channel != null) {
                        val channelName = holder.binding.channelName
                        channelName.isSelected = hasFocus
                        if (hasFocus) {
                            // 1.05f enlarges the focused row by 5%; losing focus sets it back to
                            // 1.0f so a recycled row does not stay enlarged.
                            view.scaleX = 1.05f
                            view.scaleY = 1.05f
                            adapter.onChannelFocusListener?.invoke(channel)
                        } else {
                            view.scaleX = 1.0f
                            view.scaleY = 1.0f
                        }
                    }
                }
            }
            1 -> {
                val adapter = target as EntryAdapter
                val holder = receiver as EntryAdapter.EntryViewHolder
                if (hasFocus) {
                    // Entry rows zoom by only 1%. Unlike case 0, the callback receives the
                    // position as read, with no NO_POSITION or null-item check here.
                    view.scaleX = 1.01f
                    view.scaleY = 1.01f
                    val position = holder.bindingAdapterPosition
                    adapter.onItemFocus?.invoke(position, adapter.getItem(holder.bindingAdapterPosition))
                } else {
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                }
            }
            else -> {
                val adapter = target as ItemAdapter
                val holder = receiver as ItemAdapter.ItemViewHolder
            }
        }
    }
}
