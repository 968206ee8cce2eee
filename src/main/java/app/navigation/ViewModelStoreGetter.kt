package app.navigation

import lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter(private val owner: Lazy<Any?>) : Function0<Any?> {
    override fun invoke(): Any? {
        // The first read forces the shared lazy owner to be created.
        val value = owner.value
        return (value as ViewModelStoreOwner).getViewModelStore()
    }
}
