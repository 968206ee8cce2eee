package app.sports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.callbacks2.LivePlayerViewModel
import app.dialogs.MenuFragment
import app.menu.DialogClickHandler
import app.menu.MenuItem
import com.welbera.dataprovider.models.AutoSportsEvent
import events.AutoSportsViewModel
import events.ChannelSelectListener
import events.EventHandler
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The sports events screen: today's events; focus loads an event's channels, a click offers them and a picked one plays. */
class AutoSportsFragment : BaseFragment() {
    val autoSportsViewModel: AutoSportsViewModel by viewModels()
    /** The shell's live player, which the side menu's screens share. */
    val playerViewModel: LivePlayerViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            autoSportsViewModel.events.collect { (view as RecyclerView).adapter = EventAdapter(it) }
        }
    }

    /** Offers the channels that show the selected event, once its details are loaded; a picked one plays. */
    suspend fun showEventDetails() {
        val channels = autoSportsViewModel.details.filterNotNull().first().channels.orEmpty()
        val menu = MenuFragment()
        menu.setItems(channels.map { MenuItem(it.streamId, it.name.orEmpty()) })
        menu.onMenuSelected = ChannelSelectListener(channels, menu, this)
        menu.show(childFragmentManager, null)
    }

    /** The same view model as [mainViewModel]`()`. */
    val mainViewModel get() = mainViewModel()

    /** One event per row: its description, start and channel. */
    private inner class EventAdapter(val events: List<AutoSportsEvent>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = events.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                .apply { isFocusable = true }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val event = events[position]
            (holder.itemView as TextView).text = "${event.description} · ${event.startTime} · ${event.channel?.name.orEmpty()}"
            holder.itemView.setOnFocusChangeListener { _, focused -> if (focused) DialogClickHandler(1, this@AutoSportsFragment)(null, event) }
            holder.itemView.setOnClickListener { EventHandler(0, this@AutoSportsFragment)(null, event) }
        }
    }
}
