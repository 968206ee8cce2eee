package catchuplist

import app.base.BaseFragment
import com.welbera.androidiptv.views.DetailsView

/** The catch-up list of a channel: its past programmes, the focused one shown in [detailsView]. */
class CatchupFragment : BaseFragment() {
    lateinit var detailsView: DetailsView
}
