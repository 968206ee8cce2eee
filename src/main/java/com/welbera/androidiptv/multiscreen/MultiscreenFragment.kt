package com.welbera.androidiptv.multiscreen

import app.base.BaseFragment
import app.session.MultiscreenSession

/** The screen's fragment with the members its component sets; the screen itself comes with its area. */
class MultiscreenFragment : BaseFragment() {
    /** Set by the fragment component; controller and listener are two separate sessions. */
    lateinit var sessionController: MultiscreenSession
    lateinit var sessionListener: MultiscreenSession
}
