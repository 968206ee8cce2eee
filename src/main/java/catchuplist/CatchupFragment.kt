package catchuplist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.recording.RecordingScreenCallback
import app.util.ViewInflater
import catchup.CatchupDialog
import com.welbera.androidiptv.R
import com.welbera.androidiptv.views.DetailsView
import com.welbera.dataprovider.models.Menu
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The catch-up list of a channel: its archive days and each day's past programmes, as the guide's
 * catch-up picker shows them, here in the pane; a picked programme plays in the catch-up player.
 */
class CatchupFragment : BaseFragment() {
    lateinit var detailsView: DetailsView

    val catchupViewModel: CatchupViewModel by viewModels()

    /** The channel whose catch-up list is shown, from the "channel" argument. */
    val channelId by lazy { MutableStateFlow(requireArguments().getInt("channel")) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.catchupDays
            // Wider than the side menu, so that the days and the programmes' titles can be read
            layoutParams = ViewGroup.LayoutParams((480 * resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        }

    /** Loads the channel's archive, then shows its days; a view made again keeps the picker it had. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.catchupDays) != null) return
        val repository = mainViewModel().remoteRepository
        viewLifecycleOwner.lifecycleScope.launch {
            val channel = repository.db.channelDao().channelWithId(channelId.value)
            repository.updateCatchup(channel.id)
            val picker = CatchupDialog(channel.name.orEmpty(), ViewInflater.catchupDays(channel)) { day: Menu ->
                val (start, end) = ViewInflater.catchupDayRange(day)
                repository.db.programDao().getPrograms(channel.id, start, end)
            }
            // A pick plays the programme; the picker stays, so Back from the player shows it again.
            picker.onProgramSelected = { _, program -> RecordingScreenCallback(3, this@CatchupFragment)(program) }
            childFragmentManager.commit { add(R.id.catchupDays, picker) }
        }
    }
}
