/*
 * Rows are plain TextViews built in code. Each bind sets the title and replaces all three
 * listeners with ones bound to that position's episode, so a recycled row never reports an earlier
 * episode.
 */
package app.episodes

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.playlist.BackgroundViewHolder
import com.welbera.dataprovider.models.Episode

/**
 * The episode rows of the season shown: each episode's title. A focused row goes to
 * [focusListener], a click to [clickListener] and a long click to [menuListener].
 */
class EpisodeListAdapter : ListAdapter<Episode, EpisodeListAdapter.EpisodeViewHolder>(DIFF) {
    /**
     * Called only when a row gains focus, not when it loses it.
     */
    var focusListener: ((Episode) -> Any?)? = null
    var clickListener: ((Episode) -> Any?)? = null
    var menuListener: ((Episode) -> Any?)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EpisodeViewHolder(TextView(parent.context).apply {
        isFocusable = true
        isFocusableInTouchMode = true
        // Padding values are pixels, not dp.
        setPadding(24, 16, 24, 16)
    })

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = getItem(position)
        // A null title shows as empty text.
        holder.title.text = episode.title.orEmpty()
        holder.title.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) focusListener?.invoke(episode) }
        holder.title.setOnClickListener { clickListener?.invoke(episode) }
        // Returning true consumes the long click, so no click follows it.
        holder.title.setOnLongClickListener { menuListener?.invoke(episode); true }
    }

    class EpisodeViewHolder(val title: TextView) : BackgroundViewHolder(title)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Episode>() {
            // Rows are matched by episode id.
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode) = oldItem.id == newItem.id
            // Always false, so on each submitList every episode still in the list has its row
            // bound again.
            override fun areContentsTheSame(oldItem: Episode, newItem: Episode) = false
        }
    }
}
