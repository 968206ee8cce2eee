package app.login.flow

/** The login screen's base. */
typealias LoginBaseFragment = app.base.BaseFragment
