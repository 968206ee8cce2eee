package app.navigation

import lifecycle.HasDefaultViewModelProviderFactory
import viewmodel.CreationExtras

class CreationExtrasGetter(private val owner: Lazy<Any?>) : Function0<Any?> {
    override fun invoke(): Any? {
        val value = owner.value
        val r = value as? HasDefaultViewModelProviderFactory
        // An owner without a default factory gets CreationExtras.Empty instead of null.
        return r?.getDefaultViewModelCreationExtras() ?: CreationExtras.Empty.INSTANCE
    }
}
