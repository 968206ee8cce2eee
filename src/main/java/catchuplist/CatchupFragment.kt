package catchuplist

import androidx.fragment.app.viewModels
import app.base.BaseFragment
import com.welbera.androidiptv.views.DetailsView
import kotlinx.coroutines.flow.MutableStateFlow

/** The catch-up list of a channel: its past programmes, the focused one shown in [detailsView]. */
class CatchupFragment : BaseFragment() {
    lateinit var detailsView: DetailsView

    val catchupViewModel: CatchupViewModel by viewModels()

    /** The channel whose catch-up list is shown, from the "channel" argument. */
    val channelId by lazy { MutableStateFlow(requireArguments().getInt("channel")) }
}
