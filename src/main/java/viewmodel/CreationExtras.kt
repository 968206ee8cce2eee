package viewmodel

/** The lifecycle library's view model creation extras. */
typealias CreationExtras = androidx.lifecycle.viewmodel.CreationExtras
