package lifecycle

/** The lifecycle library's owner interfaces. */
typealias HasDefaultViewModelProviderFactory = androidx.lifecycle.HasDefaultViewModelProviderFactory

typealias ViewModelStoreOwner = androidx.lifecycle.ViewModelStoreOwner
