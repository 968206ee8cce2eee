package app.recording

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.callbacks2.ActionHandler
import app.callbacks2.CallbackDispatcher
import app.playlist.MainViewModel
import app.ui.EventHandler
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentRecordingBinding
import com.welbera.recording.db.Recording

/** The recordings on the device: focus shows a recording's status, click plays it, long click opens its menu. */
class RecordingFragment : BaseFragment() {

    val viewModel: RecordingViewModel by viewModels()
    val appViewModel: Lazy<MainViewModel> = viewModels({ requireParentFragment() })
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
    }

    /** Plays the recorded file in the local player. */
    fun playRecording(recording: Recording) {
        findNavController().navigate(R.id.localPlayer, Bundle().apply { putString("path", recording.path) })
    }

    private inner class RecordingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<Recording> = emptyList()

        fun submit(list: List<Recording>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { isFocusable = true }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val recording = items[position]
            (holder.itemView as TextView).text = recording.title
            holder.itemView.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) CallbackDispatcher(2, this@RecordingFragment)(recording) }
            holder.itemView.setOnClickListener { ActionHandler(2, this@RecordingFragment)(recording) }
            holder.itemView.setOnLongClickListener { EventHandler(1, this@RecordingFragment)(recording); true }
        }

        override fun getItemCount(): Int = items.size
    }

    /** The same view model as [binding]. */
    @JvmName("bindingOf")
    fun getBinding() = binding
}
