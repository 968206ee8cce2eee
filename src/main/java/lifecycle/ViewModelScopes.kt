package lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** Coroutine scopes tied to a view model. */
object ViewModelScopes {
    /** The scope cancelled when [viewModel] is cleared. */
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}

/** Sets the live data's value (main thread only). */
fun <T> MutableLiveData<T>.update(value: T) {
    this.value = value
}

/** The live data's current value, or null if none was set. */
fun <T> LiveData<T>.current(): T? = value
