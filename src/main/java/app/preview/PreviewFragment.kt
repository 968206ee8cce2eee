package app.preview

import app.base.BaseFragment

/** The screen's fragment; the component injects its VPN connector through its base. The screen itself comes with its area. */
class PreviewFragment : BaseFragment() {
}

/** The same fragment as [PreviewFragment]. */
typealias ChannelPreviewFragment = PreviewFragment
