package com.welbera.epg

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.SwitchSupplier
import app.extensions.isLive
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Program
import java.util.concurrent.TimeUnit

/**
 * The TV guide grid: one row per channel, its name then its programmes laid out along the time
 * line, which starts an hour before the grid was (re)started. All rows share one horizontal offset.
 */
class EPGViewer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** What the grid reports to its screen. */
    interface EPGClickListener {
        fun onCatchupClick(channelResult: ChannelResult?, program: Program?)
        fun onProgramLongClick(channelResult: ChannelResult?, program: Program?)
        fun onChannelSelected(channelResult: ChannelResult?)
        fun onChannelClick(channelResult: ChannelResult?)
    }

    private val adapter = RowAdapter()
    val diffCallback = object : DiffUtil.ItemCallback<ChannelResult>() {
        override fun areItemsTheSame(oldItem: ChannelResult, newItem: ChannelResult) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ChannelResult, newItem: ChannelResult) =
            oldItem.name == newItem.name && oldItem.programs == newItem.programs
    }
    val updateCallback: ListUpdateCallback = AdapterListUpdateCallback(adapter)

    @Suppress("UNCHECKED_CAST")
    private val differ by lazy { SwitchSupplier(3, this).invoke() as AsyncPagingDataDiffer<ChannelResult> }

    private val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private val progress = ProgressBar(context).apply { visibility = GONE }
    private val errorText = TextView(context).apply {
        text = "No channels to show"
        gravity = Gravity.CENTER
        visibility = GONE
    }
    private var listener: EPGClickListener? = null
    private var catchupIndicator = 0
    private var eventTextSize = 0
    private var timelineStart = 0L
    private var offset = 0
    private val pxPerMinute = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)
    private val channelWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, resources.displayMetrics).toInt()
    private val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics).toInt()

    /** The channel whose row holds the selection; -1 for none. */
    var selectedChannelId = -1

    /** The selected programme of the selected channel; -1 means the one on air. */
    var selectedEventIndex = -1

    init {
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        resetTimeline()
    }

    fun setMainBackground(@DrawableRes res: Int) = setBackgroundResource(res)

    private var keyListener: OnKeyListener? = null

    override fun setOnKeyListener(listener: OnKeyListener?) {
        keyListener = listener
    }

    /** As in a grid drawn as one view, the grid's key listener hears the keys of every cell first. */
    override fun dispatchKeyEvent(event: KeyEvent) = keyListener?.onKey(this, event.keyCode, event) == true || super.dispatchKeyEvent(event)

    fun setCatchupIndicator(@DrawableRes res: Int) {
        catchupIndicator = res
    }

    /** The programmes' text size, in pixels. */
    fun setEventLayoutTextSize(px: Int) {
        eventTextSize = px
    }

    fun setEPGClickListener(listener: EPGClickListener?) {
        this.listener = listener
    }

    /** Shows the progress; the rows stay visible when [keepContent] is true. */
    fun showLoading(keepContent: Boolean) {
        progress.visibility = VISIBLE
        errorText.visibility = GONE
        list.visibility = if (keepContent) VISIBLE else INVISIBLE
    }

    /** Shows the error message; the rows stay visible when [keepContent] is true. */
    fun showError(keepContent: Boolean) {
        progress.visibility = GONE
        errorText.visibility = VISIBLE
        list.visibility = if (keepContent) VISIBLE else INVISIBLE
    }

    /** Shows [data]; [onDone] runs once the rows have been updated with it. */
    suspend fun submitData(data: PagingData<ChannelResult>, onDone: () -> Unit) {
        progress.visibility = GONE
        errorText.visibility = GONE
        list.visibility = VISIBLE
        val once = object : () -> Unit {
            override fun invoke() {
                differ.removeOnPagesUpdatedListener(this)
                onDone()
            }
        }
        differ.addOnPagesUpdatedListener(once)
        differ.submitData(data)
    }

    /** Starts the time line again from now and redraws the rows at the selection. */
    fun restart() {
        resetTimeline()
        adapter.notifyDataSetChanged()
        val row = rowOf(selectedChannelId)
        list.scrollToPosition(if (row >= 0) row else 0)
    }

    /** Moves the rows to the current time. */
    fun seekToNow() {
        offset = ((System.currentTimeMillis() - timelineStart) / 60000f * pxPerMinute).toInt() - channelWidth / 2
        if (offset < 0) offset = 0
        for (i in 0 until list.childCount) (list.getChildAt(i) as ViewGroup).getChildAt(1).scrollTo(offset, 0)
    }

    /** Selects programme [index] (-1 for the one on air) of the selected channel and focuses it. */
    fun selectEvent(index: Int) {
        selectedEventIndex = index
        val row = rowOf(selectedChannelId)
        if (row < 0) return
        list.scrollToPosition(row)
        list.post {
            val holder = list.findViewHolderForAdapterPosition(row) as? RowHolder ?: return@post
            holder.focusEvent(index)
        }
    }

    /** Drops the programme selection and the focus inside the rows. */
    fun clearSelection() {
        selectedEventIndex = -1
        list.clearFocus()
    }

    private fun resetTimeline() {
        timelineStart = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(60)
    }

    private fun rowOf(channelId: Int): Int {
        for (i in 0 until adapter.itemCount) if (differ.peek(i)?.id == channelId) return i
        return -1
    }

    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        override fun getItemCount() = differ.itemCount
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder()
        override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(differ.getItem(position))
    }

    private inner class RowHolder : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val row = itemView as LinearLayout
        private val channelName = TextView(context).apply {
            isFocusable = true
            gravity = Gravity.CENTER_VERTICAL
            setPadding(16, 0, 16, 0)
        }
        private val events = LinearLayout(context)
        private val eventsFrame = FrameLayout(context).apply { addView(events, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)) }

        init {
            row.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, rowHeight)
            row.addView(channelName, LinearLayout.LayoutParams(channelWidth, LinearLayout.LayoutParams.MATCH_PARENT))
            row.addView(eventsFrame, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }

        fun bind(channel: ChannelResult?) {
            channelName.text = channel?.name.orEmpty()
            channelName.setOnClickListener { listener?.onChannelClick(channel) }
            channelName.setOnFocusChangeListener { _, hasFocus -> if (hasFocus && channel != null) selectedChannelId = channel.id }
            events.removeAllViews()
            // A placeholder row (not loaded yet) shows no programmes
            if (channel == null) return
            val now = System.currentTimeMillis()
            channel.programs.orEmpty().forEachIndexed { index, program ->
                // The time line's left edge cuts a programme that started before it
                val start = maxOf(program.start, timelineStart)
                // A programme that ended before the time line stays as an empty cell, so cells keep the programmes' indexes
                val width = maxOf(0, ((program.end - start) / 60000f * pxPerMinute).toInt())
                val event = TextView(context).apply {
                    text = program.title.orEmpty()
                    isFocusable = width > 0
                    maxLines = 2
                    setPadding(12, 0, 12, 0)
                    gravity = Gravity.CENTER_VERTICAL
                    setTextColor(Color.WHITE)
                    if (eventTextSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, eventTextSize.toFloat())
                    if (channel.catchup == 1 && program.end < now && catchupIndicator != 0)
                        setCompoundDrawablesWithIntrinsicBounds(catchupIndicator, 0, 0, 0)
                    setOnClickListener {
                        if (program.isLive()) listener?.onChannelSelected(channel) else listener?.onCatchupClick(channel, program)
                    }
                    setOnLongClickListener {
                        listener?.onProgramLongClick(channel, program)
                        true
                    }
                    setOnFocusChangeListener { view, hasFocus ->
                        if (!hasFocus) return@setOnFocusChangeListener
                        selectedChannelId = channel.id
                        selectedEventIndex = index
                        // Keeps the focused programme inside the visible part of the rows
                        if (view.left < offset || view.right > offset + eventsFrame.width) {
                            offset = view.left
                            for (i in 0 until list.childCount) (list.getChildAt(i) as ViewGroup).getChildAt(1).scrollTo(offset, 0)
                        }
                    }
                }
                events.addView(event, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT))
            }
            eventsFrame.scrollTo(offset, 0)
        }

        /** Focuses programme [index] of the row, or the one on air for -1. */
        fun focusEvent(index: Int) {
            val programs = (bindingAdapterPosition.takeIf { it >= 0 }?.let { differ.peek(it) })?.programs.orEmpty()
            val target = if (index >= 0) index else programs.indexOfFirst { it.isLive() }
            val view: View = events.getChildAt(target) ?: return
            view.requestFocus()
        }
    }
}
