package app.dialogs

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welbera.dataprovider.models.Menu

/** A dialog listing menu entries; a picked entry goes to [clickListener]. */
class ListDialog : DialogFragment() {
    var clickListener: ((Menu) -> Unit)? = null

    /** The rows: one entry's title each; a click hands the entry to [clickListener]. */
    class ItemAdapter(diff: DiffUtil.ItemCallback<Menu>) : ListAdapter<Menu, ItemAdapter.ViewHolder>(diff) {
        var clickListener: ((Menu) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
            isFocusable = true
            isClickable = true
        })

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            holder.text.text = item.title
            holder.text.setOnClickListener { clickListener?.invoke(item) }
        }

        class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}
