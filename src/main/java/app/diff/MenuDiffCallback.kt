/*
 * An item callback that treats equal objects as the same item with the same content.
 */
package app.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Compares list items by equality.
 */
class MenuDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * With equality as identity, an item that changed counts as removed and inserted rather than
     * updated.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
