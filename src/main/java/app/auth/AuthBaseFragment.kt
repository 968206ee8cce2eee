package app.auth

/** The sign-in screen's base. */
typealias AuthBaseFragment = app.base.BaseFragment
