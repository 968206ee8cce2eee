/*
 * Lists the recordings on the device and plays them, either in the in-app local player or in an
 * external app named by a setting. The fragment feeds viewModel.recordings into a simple adapter
 * and passes viewModel.current to RecordingUiCallback. Each row hands its recording to handlers on
 * focus gain, click and long click. playRecording reads the settings from the lazily created
 * MainViewModel and calls openRecording.
 */
package app.recording

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.callbacks2.ActionHandler
import app.callbacks2.CallbackDispatcher
import app.playlist.MainViewModel
import app.settings.AppSettings
import app.ui.EventHandler
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentRecordingBinding
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.recording.db.Recording
import java.io.File

/** Plays [recording]: in the local player, or handed as a file to the player app that the recording player setting names. */
fun Fragment.openRecording(recording: Recording, settings: AppSettings) {
    // A missing entry or a null package name gives an empty string, which selects the local
    // player.
    val player = settings.store.entry("recording_player").get(PlayerItem::class)?.packageName.orEmpty()
    // The path goes under the "path" key, which is the key LocalPlayerArgs.fromBundle reads, and
    // return ends the function here.
    if (player.isBlank()) return findNavController().navigate(R.id.localPlayer, bundleOf("path" to recording.path))
    // Builds a content URI under this app's "<package>.provider" authority, so the other app reads
    // the file through that URI with the granted read permission.
    val file = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.provider", File(recording.path))
    // If starting the activity throws, for example when no activity in that package handles the
    // intent, the failure is dropped and nothing opens.
    runCatching {
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(file, "video/*").setPackage(player)
            .putExtra("title", recording.title).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}

/**
 * The recordings on the device: focus shows a recording's status, channel and programme, click plays it, long click
 * opens its menu.
 */
class RecordingFragment : BaseFragment() {

    val viewModel: RecordingViewModel by viewModels()
    /**
     * This is resolved only when first read, in playRecording, from the store owner that
     * RecordingLazyProvider returns.
     */
    val appViewModel: Lazy<MainViewModel> = viewModels({ RecordingLazyProvider(0, this)() as ViewModelStoreOwner })
    lateinit var binding: FragmentRecordingBinding
    private val adapter = RecordingAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecordingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recordingList.layoutManager = LinearLayoutManager(requireContext())
        binding.recordingList.adapter = adapter
        viewModel.recordings.observe(viewLifecycleOwner) { adapter.submit(it) }
        viewModel.current.observe(viewLifecycleOwner) { RecordingUiCallback(0, this)(it) }
    }

    /** Plays the recorded file as the recording player setting says. */
    fun playRecording(recording: Recording) = openRecording(recording, appViewModel.value.settings)

    private inner class RecordingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<Recording> = emptyList()

        fun submit(list: List<Recording>) {
            items = list
            // Every row is rebound on each new list, with no diffing.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { isFocusable = true }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val recording = items[position]
            (holder.itemView as TextView).text = recording.title
            // The listeners are set again on every bind, so a recycled row always acts on the
            // recording it now shows.
            holder.itemView.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) CallbackDispatcher(2, this@RecordingFragment)(recording) }
            holder.itemView.setOnClickListener { ActionHandler(2, this@RecordingFragment)(recording) }
            // Returning true consumes the long press, so releasing it does not also count as a
            // click.
            holder.itemView.setOnLongClickListener { EventHandler(1, this@RecordingFragment)(recording); true }
        }

        override fun getItemCount(): Int = items.size
    }
}
