package app.navigation

import fragments.BaseFragment
import lifecycle.HasDefaultViewModelProviderFactory

class ViewModelFactoryGetter(
    private val fragment: BaseFragment,
    private val owner: Lazy<Any?>
) : Function0<Any?> {
    override fun invoke(): Any? {
        val value = owner.value
        // The owner's default factory is preferred. If the owner has none, or it returns null, the
        // fragment's factory is used.
        val r = value as? HasDefaultViewModelProviderFactory
        val b = r?.getDefaultViewModelProviderFactory()
        if (b != null) {
            return b
        }
        return fragment.getDefaultViewModelProviderFactory()
    }
}
