/*
 * Each row is a focusable TextView showing the favourite's name. A click reports the favourite
 * captured when the row was bound, while a focus change looks up the holder's current position and
 * reports the item there now. items is changed directly, so the caller has to notify the adapter
 * after editing it.
 */
package favorites

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbera.dataprovider.models.FavoriteWithData

/** The favourites' tiles; [focusListener] hears which favourite takes the focus, [clickListener] which one is clicked. */
class FavoritesAdapter : RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder>() {

    val items = mutableListOf<FavoriteWithData>()
    var focusListener: ((FavoriteWithData) -> Unit)? = null
    var clickListener: ((FavoriteWithData) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val view = TextView(parent.context).apply {
            isFocusable = true
            // Focusable in touch mode means the first tap on an unfocused tile only moves focus to
            // it, and a later tap clicks.
            isFocusableInTouchMode = true
            setPadding(24, 16, 24, 16)
        }
        return FavoriteViewHolder(view)
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val favorite = items[position]
        holder.title.text = favorite.name
        holder.itemView.setOnClickListener { clickListener?.invoke(favorite) }
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            val index = holder.bindingAdapterPosition
            if (hasFocus && index != RecyclerView.NO_POSITION) focusListener?.invoke(items[index])
        }
    }

    /**
     * The TextView is both the holder's title and its item view.
     */
    class FavoriteViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
