package app.home

import androidx.recyclerview.widget.RecyclerView
import com.welbera.dataprovider.models.Episode

/** Episode rows; a click hands the row's episode to [onItemClick]. */
abstract class EpisodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: (Episode) -> Unit = {}
}
