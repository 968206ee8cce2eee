package app.tvguide

import app.base.BaseFragment

/** The screen's fragment; the component injects its VPN connector through its base. */
class TvGuideFragment : BaseFragment() {
}
