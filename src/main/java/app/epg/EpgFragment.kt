package app.epg

import app.base.BaseFragment

/** The screen's fragment; the component injects its VPN connector through its base. The screen itself comes with its area. */
class EpgFragment : BaseFragment() {
}
