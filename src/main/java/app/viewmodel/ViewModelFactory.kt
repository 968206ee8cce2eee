/*
 * Builds the ComponentViewModel for LazyViewModelHolder. It wraps the creation extras in an
 * ExtrasHandle, gets a ComponentBuilder from the application through the FactoryComponentProvider
 * entry point, and makes a new ActivityRetainedComponent from its dependencies. Only the overloads
 * that take CreationExtras create anything.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.ActivityRetainedComponent
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts
import kotlin.reflect.KClass

class ViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * Throws on every call, so callers must use a path that passes CreationExtras.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "`Factory.create(String, CreationExtras)` is not implemented. " +
                "You may need to override the method and provide a custom implementation. " +
                "Note that using `Factory.create(String)` is not supported and considered an error."
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // A fresh handle per call, so each ComponentViewModel keeps the extras it was created
        // with.
        val extrasHandle = ExtrasHandle()
        extrasHandle.extras = extras

        val appContext = context.applicationContext

        val entryPoint =
            EntryPoints.get(Contexts.getApplication(appContext), LazyViewModelHolder.FactoryComponentProvider::class.java)
        val factoryComponentBuilder =
            entryPoint.getFactoryProvider()

        val component = ActivityRetainedComponent(factoryComponentBuilder.dependencies)

        // The result is always a ComponentViewModel whatever T is, so the cast holds only when
        // ComponentViewModel is requested, as LazyViewModelHolder does.
        @Suppress("UNCHECKED_CAST")
        return LazyViewModelHolder.ComponentViewModel(component, extrasHandle) as T
    }

    /**
     * Delegates to the interface default, which forwards to the Class-based overload with extras
     * above.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }
}
