package ui

/** The splash screen's base. */
typealias ViewFragment = app.base.BaseFragment
