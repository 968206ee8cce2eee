package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.MenuDiffCallback
import app.menu.MenuItem
import app.ui.EventHandler
import com.welbera.dataprovider.models.Menu

/**
 * A titled list of menu entries. A picked entry runs its own action, then goes to [onMenuSelected]; an
 * entry with options shows those options instead. The dialog stays open until the caller dismisses it.
 */
class MenuFragment : DialogFragment() {
    var title: String = ""
    var onMenuSelected: ((Menu) -> Any?)? = null
    private var items: List<Menu> = emptyList()

    fun setItems(items: List<Menu>) {
        this.items = items
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val list = ListView(requireContext())
        fun showEntries(entries: List<Menu>) {
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, entries.map { it.title })
            list.setOnItemClickListener { _, _, position, _ ->
                val entry = entries[position]
                if (entry is MenuItem && entry.options.isNotEmpty()) showEntries(entry.options)
                else if (entry is MenuItem) EventHandler(6, this@MenuFragment)(entry) else onMenuSelected?.invoke(entry)
            }
        }
        showEntries(items)
        return AlertDialog.Builder(requireContext()).setTitle(title).setView(list).create()
    }
    /** The rows of a menu list; a click hands the row's entry to [onItemClick]. */
    abstract class Adapter : ListAdapter<Menu, Adapter.ViewHolder>(MenuDiffCallback()) {
        var onItemClick: ((Menu) -> Unit)? = null

        public override fun getItem(position: Int): Menu = super.getItem(position)

        open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
