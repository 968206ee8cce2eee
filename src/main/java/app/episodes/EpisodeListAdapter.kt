package app.episodes

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.playlist.BackgroundViewHolder
import com.welbera.dataprovider.models.Episode

/** The episode rows of the season shown: each episode's title. */
class EpisodeListAdapter : ListAdapter<Episode, EpisodeListAdapter.EpisodeViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EpisodeViewHolder(TextView(parent.context).apply {
        isFocusable = true
        isFocusableInTouchMode = true
        setPadding(24, 16, 24, 16)
    })

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.title.text = getItem(position).title.orEmpty()
    }

    class EpisodeViewHolder(val title: TextView) : BackgroundViewHolder(title)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Episode>() {
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Episode, newItem: Episode) = false
        }
    }
}
