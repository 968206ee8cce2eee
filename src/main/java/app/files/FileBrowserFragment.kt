package app.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ClickActionListener
import app.ui.screens.ActionCallback
import com.welbera.androidiptv.R
import java.io.File

/**
 * The file browser page, opened at the folder in its "path" argument; the folder shown is [currentDirectory].
 * Up shows the parent folder, a folder picked is shown, a file picked plays in the local player.
 */
class FileBrowserFragment : Fragment() {
    var currentDirectory: File? = null
    var files: List<File> = emptyList()
    private val adapter = FileListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_file_browser, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (currentDirectory == null) currentDirectory = arguments?.getString("path")?.let { File(it) }
        view.findViewById<View>(R.id.up).setOnClickListener(ClickActionListener(2, this))
        view.findViewById<RecyclerView>(R.id.files).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        adapter.onItemClick = { file ->
            if (file.isDirectory) ActionCallback(2, this)(file)
            else findNavController().navigate(R.id.localPlayer, bundleOf("path" to file.path))
        }
        refresh()
    }

    /** Lists [currentDirectory], folders first; null lists nothing. */
    fun refresh() {
        files = currentDirectory?.listFiles()?.sortedWith(compareBy({ !it.isDirectory }, { it.name })) ?: emptyList()
        view?.findViewById<TextView>(R.id.directory)?.text = currentDirectory?.path.orEmpty()
        adapter.files = files
    }
}
