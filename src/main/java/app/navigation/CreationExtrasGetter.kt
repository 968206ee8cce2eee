/*
 * Supplies view-model creation extras from the lazily resolved owner, or CreationExtras.Empty when
 * the owner offers no default factory.
 */
package app.navigation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(private val owner: Lazy<Any?>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val value = owner.value
        val factoryOwner = value as? HasDefaultViewModelProviderFactory
        return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
