/*
 * Shows each Menu as a single TextView and diffs list updates with MenuDiffCallback. Every bound
 * item gets a type 0 FocusListener, which calls onMenuSelected with that item's menu when it gains
 * focus. This is how CatchupDialog learns which menu's programs to load.
 */
package catchup

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welbera.dataprovider.models.Menu
import com.welbera.androidiptv.databinding.ItemMenuBinding
import app.diff.MenuDiffCallback
import extensions.inflater
import app.playlist.BackgroundViewHolder
import com.welbera.androidiptv.R

class MenuAdapter : ListAdapter<Menu, RecyclerView.ViewHolder>(MenuDiffCallback()) {

    /**
     * A no-op until the owner assigns a handler; FocusListener reads the current value at each
     * focus.
     */
    var onMenuSelected: (Menu) -> Unit = {}

    /**
     * Holds the binding of a single menu item.
     */
    inner class MenuViewHolder(val binding: ItemMenuBinding) :
        BackgroundViewHolder(binding.root)

    /**
     * Inflates the menu item layout and creates a [MenuViewHolder] from it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * The item_menu root must be a TextView; it serves as both the binding root and the name
         * view.
         */
        val view = parent.inflater.inflate(R.layout.item_menu, parent, false)
            ?: throw NullPointerException("rootView")
        val textView = view as TextView
        return MenuViewHolder(
            ItemMenuBinding(textView, textView)
        )
    }

    /**
     * Binds the menu item and reports its focus to [onMenuSelected].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MenuViewHolder).let {
            (getItem(position))?.let { menu ->
                holder.binding.name.text = menu.title
                // The listener is replaced on every bind, so a recycled view reports the menu it
                // shows now.
                holder.binding.root.onFocusChangeListener =
                    FocusListener(owner = this, item = menu, 0)
            }
        }
    }
}
