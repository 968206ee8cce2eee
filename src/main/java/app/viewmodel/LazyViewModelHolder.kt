package app.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import app.components.ComponentBuilder
import app.di.ActivityRetainedComponent
import app.viewmodel2.e_2

class LazyViewModelHolder(
    activity: ComponentActivity,
) : X5.b_2<P5.a_2> {

    private val owner: ComponentActivity = activity
    private val viewModelFactory: ComponentActivity = activity

    /**
     * Guards the one-time creation in e().
     */
    private val lock = Any()

    /**
     * Volatile, so a value written inside the lock is visible to threads reading it outside the
     * lock.
     */
    @Volatile
    private var cachedViewModel: P5.a_2? = null

    class ComponentViewModel(
        viewModelComponent: ActivityRetainedComponent,
        val savedStateHandle: ExtrasHandle,
    ) : ViewModel() {

        val viewModelComponent: P5.a_2 = viewModelComponent

        override fun onCleared() {
            val entryPoint =
                N5.a_2.n(viewModelComponent, ViewModelComponentProvider::class.java)
            val viewModelComponent =
                entryPoint.getViewModelComponent()
            (viewModelComponent as T5.d_2).a()
        }
    }

    interface ViewModelComponentProvider {
        fun getViewModelComponent(): O5.a_2
    }

    interface FactoryComponentProvider {
        fun getFactoryProvider(): ComponentBuilder
    }

    override fun e(): P5.a_2 {
        // The unlocked check skips the lock once a value is cached. The second check, inside the
        // lock, stops two threads from both creating one.
        if (cachedViewModel == null) {
            synchronized(lock) {
                if (cachedViewModel == null) {
                    val viewModelProvider =
                        e_2(
                            owner.viewModelStore,
                            ViewModelFactory(viewModelFactory),
                            owner.defaultViewModelCreationExtras,
                        )
                    val modelClass = ComponentViewModel::class
                    // qualifiedName is null for local and anonymous classes, and the key below is
                    // built from it.
                    val className = requireNotNull(modelClass.qualifiedName) {
                        "Local and anonymous classes can not be ViewModels"
                    }
                    // The key uses ViewModelProvider's default key format, so a default lookup of
                    // this class in the same store returns the same instance.
                    cachedViewModel =
                        viewModelProvider.a(
                                modelClass,
                                "androidx.lifecycle.ViewModelProvider.DefaultKey:$className"
                            )
                            .viewModelComponent
                }
            }
        }
        // Never null here, because the block above assigns a value before it exits.
        return cachedViewModel!!
    }
}
