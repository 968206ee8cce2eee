package app.viewmodel2

/** The library's mutable creation extras: a copy of the given extras that takes further entries. */
typealias MutableCreationExtras = androidx.lifecycle.viewmodel.MutableCreationExtras
