package app.recent

import app.base.BaseFragment

/** The recently watched screen's fragment; the component injects its VPN connector through its base. */
class RecentFragment : BaseFragment() {
}
