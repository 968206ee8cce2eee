/*
 * Lazily creates and caches a dependency component for an activity by keeping it inside a
 * ComponentViewModel, requested through a provider over the activity's viewModelStore and
 * ViewModelFactory. generatedComponent does this once under double-checked locking. When the store
 * clears that model, onCleared tells the component's retained lifecycle, so its listeners run.
 */
package app.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import app.components.ComponentBuilder
import app.di.ActivityRetainedComponent
import app.viewmodel2.ViewModelProviderImpl
import dagger.hilt.EntryPoints
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.components.ActivityRetainedComponent as RetainedComponent

class LazyViewModelHolder(
    activity: ComponentActivity,
) : GeneratedComponentManager<RetainedComponent> {

    /**
     * owner supplies the store and the default creation extras. context is the same activity,
     * handed to the factory so it can reach the application.
     */
    private val owner: ComponentActivity = activity
    private val context: ComponentActivity = activity

    /**
     * Guards the one-time creation in generatedComponent().
     */
    private val lock = Any()

    /**
     * Volatile so the unlocked null check in generatedComponent sees a component published by
     * another thread.
     */
    @Volatile
    private var cachedComponent: RetainedComponent? = null

    class ComponentViewModel(
        viewModelComponent: ActivityRetainedComponent,
        val extrasHandle: ExtrasHandle,
    ) : ViewModel() {

        val viewModelComponent: RetainedComponent = viewModelComponent

        /**
         * Fetches the ActivityRetainedLifecycle from this model's component through an entry point
         * and dispatches its cleared callbacks.
         */
        override fun onCleared() {
            val entryPoint =
                EntryPoints.get(viewModelComponent, ViewModelComponentProvider::class.java)
            val retainedLifecycle =
                entryPoint.getViewModelComponent()
            (retainedLifecycle as RetainedLifecycleImpl).dispatchOnCleared()
        }
    }

    interface ViewModelComponentProvider {
        fun getViewModelComponent(): ActivityRetainedLifecycle
    }

    interface FactoryComponentProvider {
        fun getFactoryProvider(): ComponentBuilder
    }

    override fun generatedComponent(): RetainedComponent {
        if (cachedComponent == null) {
            synchronized(lock) {
                // Second check inside the lock, so a thread that waited here reuses the component
                // set by the first one and makes no second lookup.
                if (cachedComponent == null) {
                    val viewModelProvider =
                        ViewModelProviderImpl(
                            owner.viewModelStore,
                            ViewModelFactory(context),
                            owner.defaultViewModelCreationExtras,
                        )
                    val modelClass = ComponentViewModel::class
                    val className = requireNotNull(modelClass.qualifiedName) {
                        "Local and anonymous classes can not be ViewModels"
                    }
                    // The key follows the DefaultKey:<qualified name> form that androidx
                    // ViewModelProvider uses by default, so a plain lookup of ComponentViewModel
                    // in the same store finds this instance.
                    cachedComponent =
                        viewModelProvider.getViewModel(
                                modelClass,
                                "androidx.lifecycle.ViewModelProvider.DefaultKey:$className"
                            )
                            .viewModelComponent
                }
            }
        }
        // Non-null here: either the fast path saw it set, or the locked block just set it.
        return cachedComponent!!
    }
}
