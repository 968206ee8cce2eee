// A stand-in for lifecycle 2.8.7's ViewModelInitializer, whose clazz and initializer members the library keeps internal; the
// copy of its factory in app/viewmodel2/ViewModelFactory.kt reads them.
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** Pairs a view-model class with the function that creates it from creation extras. */
class ViewModelInitializer<T : ViewModel>(
    val clazz: KClass<T>,
    val initializer: CreationExtras.() -> T,
)
