package fragments

/** The app's base fragment. */
typealias BaseFragment = app.base.BaseFragment
