package app.catchup

/** The catch-up screen. */
typealias CatchupFragment = catchuplist.CatchupFragment
