package app.navigation

import lifecycle.HasDefaultViewModelProviderFactory
import viewmodel.CreationExtras

class CreationExtrasGetter(private val owner: Lazy<Any?>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val value = owner.value
        val factoryOwner = value as? HasDefaultViewModelProviderFactory
        // An owner without a default factory gets CreationExtras.Empty instead of null.
        return factoryOwner?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
    }
}
