/*
 * Resolves the shared owner lazily and returns its ViewModelStore; an owner that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package app.navigation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter(private val owner: Lazy<Any?>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val value = owner.value
        return (value as ViewModelStoreOwner).viewModelStore
    }
}
