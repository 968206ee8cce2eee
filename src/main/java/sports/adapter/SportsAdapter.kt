package sports.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDate
import app.settings.AppSettings
import com.welbera.dataprovider.models.SportsEvent

/**
 * The sports screen's lists: the screen's has a row per title (its events in a nested adapter of this
 * kind, side by side); a row's has an event card per event, which reports (position, event) to the
 * listeners.
 */
class SportsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** A card took focus. */
    var itemListener: ((Any?, Any?) -> Any?)? = null
    /** A card was long-pressed: its event's channel is played. */
    var channelClickListener: ((Any?, Any?) -> Any?)? = null
    /** A card was clicked. */
    var eventClickListener: ((Any?, Any?) -> Any?)? = null

    private var items: List<Any?> = emptyList()

    /** The rows' own adapters, by position. */
    private val rows = HashMap<Int, SportsAdapter>()

    fun submitList(list: List<Any?>?) {
        items = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is SportsEvent) 1 else 0

    /** The events' adapter of the row at [position], made when first asked for; none for a card. */
    fun getAdapterAt(position: Int) = if (position !in items.indices || items[position] is SportsEvent) null else rows.getOrPut(position) {
        SportsAdapter().also {
            it.itemListener = itemListener
            it.channelClickListener = channelClickListener
            it.eventClickListener = eventClickListener
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 1) {
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { isFocusable = true; isClickable = true }) {}
    } else {
        object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(TextView(context))
            addView(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) })
        }) {}
    }

    /** A card shows the teams, the start time and the channel; a row its title over its events. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is SportsEvent) (holder.itemView as TextView).apply {
            text = "${item.teamA?.name} vs ${item.teamB?.name}\n${item.startTime?.time?.formatDate(AppSettings(context).appConfig.timeFormat).orEmpty()}\n${item.channel?.name.orEmpty()}"
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) itemListener?.invoke(position, item) }
            setOnClickListener { eventClickListener?.invoke(position, item) }
            setOnLongClickListener { channelClickListener?.invoke(position, item); true }
        } else (holder.itemView as LinearLayout).apply {
            (getChildAt(0) as TextView).text = item?.toString().orEmpty()
            (getChildAt(1) as RecyclerView).adapter = getAdapterAt(position)
        }
    }
}
