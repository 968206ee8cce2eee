/*
 * Creates view models from a fixed list of initializers, each pairing a class with a lambda that
 * takes CreationExtras. Only the path that receives extras can succeed. The plain Class overload
 * throws on every call, and the KClass overload defers to the interface's default.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "`Factory.create(String, CreationExtras)` is not implemented." +
                    " You may need to override the method and provide a custom implementation." +
                    " Note that using `Factory.create(String)` is not supported" +
                    " and considered an error."
        )
    }

    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        return super.create(modelClass, extras)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val kClass = modelClass.kotlin
        // The first initializer whose class equals the requested one wins, so later duplicates are
        // ignored; a subclass does not match its parent's initializer.
        val matchingInitializer: ViewModelInitializer<*>? =
            initializers.firstOrNull { it.clazz == kClass }
        val viewModel = matchingInitializer?.initializer?.invoke(extras)
        // Reached when no initializer matches the class or the match yields no instance.
        if (viewModel == null) {
            throw IllegalArgumentException(
                "No initializer set for given class ${
                    kClass.qualifiedName}"
            )
        }
        return viewModel as T
    }
}
