package app.files

import androidx.fragment.app.Fragment
import java.io.File

/** The file browser page; the folder shown is [currentDirectory]. */
class FileBrowserFragment : Fragment() {
    var currentDirectory: File? = null
    var files: List<File> = emptyList()

    /** Lists [currentDirectory], folders first; null lists nothing. */
    fun refresh() {
        files = currentDirectory?.listFiles()?.sortedWith(compareBy({ !it.isDirectory }, { it.name })) ?: emptyList()
    }
}
