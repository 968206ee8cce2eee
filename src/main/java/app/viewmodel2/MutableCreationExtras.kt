package app.viewmodel2

/**
 * Copies the given extras, so later puts never change the caller's instance.
 */
typealias MutableCreationExtras = androidx.lifecycle.viewmodel.MutableCreationExtras
