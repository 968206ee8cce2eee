package app.files

import androidx.recyclerview.widget.RecyclerView
import java.io.File

/** The file browser's rows; a click hands the row's file to [onItemClick]. */
abstract class FileListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: ((File) -> Unit)? = null
}
