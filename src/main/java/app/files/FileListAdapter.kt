/*
 * Shows each File in files as a focusable text row, with a slash after a folder's name. Setting
 * files redraws every row. Each bound row gets a ConfigClickListener built from this adapter, 1
 * and the row's file.
 */
package app.files

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ConfigClickListener
import java.io.File

/** The file browser's rows, folders marked with a slash; a click hands the row's file to [onItemClick]. */
class FileListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: ((File) -> Unit)? = null
    var files: List<File> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { isFocusable = true }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val file = files[position]
        (holder.itemView as TextView).text = if (file.isDirectory) "${file.name}/" else file.name
        // The listener is rebuilt on every bind, so a recycled row carries the file of its current
        // position.
        holder.itemView.setOnClickListener(ConfigClickListener(this, 1, file))
    }
}
