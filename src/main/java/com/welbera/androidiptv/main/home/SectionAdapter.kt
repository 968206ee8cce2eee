/*
 * Shows the home sections as a vertical list of rows, each a title above a horizontal RecyclerView
 * fed by that section's paging flow. submitList replaces the whole list and rebinds every row.
 * Binding a row cancels that holder's previous collection and starts a new one in scope, so scope
 * must be set before the first bind. Item cells turn each known model type into a name and an
 * image.
 */
package com.welbera.androidiptv.main.home

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diff.MenuDiffCallback
import app.playlist.BackgroundViewHolder
import app.util.inflater
import coil.load
import com.welbera.androidiptv.databinding.ChannelItemBinding
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SectionItem
import com.welbera.dataprovider.models.SeriesResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The home screen's rows: each section's title over its items, side by side. A focused item goes
 * to [focusListener] and a clicked one to [clickListener], each as (position, item); a row pages
 * its items in [scope].
 */
class SectionAdapter(
    private val focusListener: (Any?, Any?) -> Any?,
    private val clickListener: (Any?, Any?) -> Any?,
) : RecyclerView.Adapter<SectionAdapter.RowHolder>() {
    /**
     * Must be assigned before any row is bound. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope
    private var sections: List<HomeViewModel.SectionData> = emptyList()

    /**
     * There is no diffing: every row is rebound, which restarts each row's paging collection.
     */
    fun submitList(list: List<HomeViewModel.SectionData>) {
        sections = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = sections.size

    /**
     * Rows are built in code: a vertical LinearLayout as wide as the list, whose height wraps its
     * title and items.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val section = sections[position]
        holder.title.text = section.section.title
        // A recycled holder may still be collecting the section it showed before. Cancelling first
        // keeps that older flow from submitting pages into the newly bound row.
        holder.job?.cancel()
        // collectLatest abandons a submitData still in progress when the section emits a new
        // PagingData. The cast assumes the section's flow carries PagingData.
        holder.job = scope.launch { section.items.collectLatest { holder.items.submitData(it as PagingData<Any>) } }
    }

    inner class RowHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val title = TextView(row.context).also { row.addView(it) }
        /**
         * Each row holder owns one ItemAdapter, reused for every section the holder is bound to.
         */
        val items = ItemAdapter()
        /**
         * The collection feeding items. It is null until the holder's first bind.
         */
        var job: Job? = null

        init {
            row.addView(RecyclerView(row.context).apply {
                layoutManager = LinearLayoutManager(row.context, RecyclerView.HORIZONTAL, false)
                adapter = items
            }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /** One row's items: a picture and a name. */
    inner class ItemAdapter : PagingDataAdapter<Any, ItemAdapter.ItemHolder>(MenuDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(ChannelItemBinding.inflate(parent.inflater(), parent, false))

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            // Each model type supplies its own name and image. A SectionItem shows its title,
            // falling back to its name, with no image. A null item, which paging gives for a
            // placeholder, or any other type shows neither.
            val (name, image) = when (val item = getItem(position)) {
                is MovieResult -> item.title() to item.poster()
                is SeriesResult -> item.name() to item.cover
                is ChannelResult -> item.name to item.icon
                is History -> item.title to item.poster
                is SectionItem -> (item.title ?: item.name) to null
                else -> null to null
            }
            holder.binding.channelName.text = name
            // Coil loads the image asynchronously into the icon, replacing any request the
            // recycled cell still had running.
            holder.binding.imgIcon.load(image)
        }

        inner class ItemHolder(val binding: ChannelItemBinding) : BackgroundViewHolder(binding.root) {
            init {
                // While its row is bound again (the sections reload after a sync) a cell has no position and no item.
                binding.root.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus && bindingAdapterPosition != RecyclerView.NO_POSITION) focusListener(bindingAdapterPosition, getItem(bindingAdapterPosition))
                }
                binding.root.setOnClickListener {
                    // A click is dropped the same way when the cell has no position, so the
                    // listener never gets NO_POSITION.
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) clickListener(bindingAdapterPosition, getItem(bindingAdapterPosition))
                }
            }
        }
    }
}
