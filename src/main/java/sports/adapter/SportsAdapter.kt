package sports.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbera.dataprovider.models.SportsEvent

/** The sports screen's list: one row per event; a row reports (position, event) to the listeners. */
class SportsAdapter : RecyclerView.Adapter<SportsAdapter.ViewHolder>() {
    /** A row took focus. */
    var itemListener: ((Any?, Any?) -> Any?)? = null
    /** A row was long-pressed: its event's channel is played. */
    var channelClickListener: ((Any?, Any?) -> Any?)? = null
    /** A row was clicked. */
    var eventClickListener: ((Any?, Any?) -> Any?)? = null

    private var items: List<Any?> = emptyList()

    fun submitList(list: List<Any?>?) {
        items = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /** The adapter of the row at [position], when that row holds one. */
    fun getAdapterAt(position: Int) = items.getOrNull(position) as? RecyclerView.Adapter<*>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        isFocusable = true
        isClickable = true
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = if (item is SportsEvent) item.channel?.name.orEmpty() else item?.toString().orEmpty()
        holder.text.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) itemListener?.invoke(position, item) }
        holder.text.setOnClickListener { eventClickListener?.invoke(position, item) }
        holder.text.setOnLongClickListener { channelClickListener?.invoke(position, item); true }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
