/*
 * Returns the view model cached in a ViewModelStore under a string key. If the key is empty or
 * holds an instance of another class, it creates one through the factory and stores it. A cached
 * hit is first passed to an OnRequeryFactory if the factory is one.
 */
package app.viewmodel2

import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

public class ViewModelProviderImpl (
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    public fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String
    ): T {
        val viewModel = store[key]
        // A null lookup fails isInstance, so the non-null check below cannot fail.
        if (modelClass.isInstance(viewModel)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(checkNotNull(viewModel))
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        val mutableExtras = MutableCreationExtras(extras)
        // Writing into a copy leaves the caller's extras unchanged while giving the factory the
        // key.
        mutableExtras[ViewModelProvider.VIEW_MODEL_KEY] = key
        // Falls back to the Class based create methods when the factory does not implement the KClass one.
        val newViewModel = try {
            factory.create(modelClass, mutableExtras)
        } catch (ignored: AbstractMethodError) {
            try {
                factory.create(modelClass.java, mutableExtras)
            } catch (ignored: AbstractMethodError) {
                // This last fallback receives neither the extras nor the key.
                factory.create(modelClass.java)
            }
        }
        // An instance of another class cached under the same key is replaced here.
        store.put(key, newViewModel)
        return newViewModel
    }
}
