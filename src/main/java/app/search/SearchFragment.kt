package app.search

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.diff.MenuDiffCallback
import com.welbera.androidiptv.databinding.FragmentSearchBinding
import com.welbera.dataprovider.models.SearchResult

/** The search screen whose results come as a whole list (playlist.ObserverCallback kind 1). */
class SearchFragment : BaseFragment() {
    val adapter = object : ListAdapter<SearchResult, RecyclerView.ViewHolder>(MenuDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position).title
        }
    }
}

/** Runs once [list] is shown: the first results of a search ([wasEmpty] before) show from the start. */
class SearchDiffCallback(val wasEmpty: Boolean, val list: List<Any?>, val binding: FragmentSearchBinding, val fragment: SearchFragment) : Runnable {
    override fun run() {
        if (wasEmpty && list.isNotEmpty()) binding.recyclerView.scrollToPosition(0)
    }
}
