/*
 * Picks the factory used to build a view model: the lazily resolved owner's default factory when
 * it offers one, otherwise the fragment's own default factory.
 */
package app.navigation

import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class ViewModelFactoryGetter(
    private val fragment: BaseFragment,
    private val owner: Lazy<Any?>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val value = owner.value
        val factoryOwner = value as? HasDefaultViewModelProviderFactory
        val factory = factoryOwner?.defaultViewModelProviderFactory
        if (factory != null) {
            return factory
        }
        return fragment.defaultViewModelProviderFactory
    }
}
