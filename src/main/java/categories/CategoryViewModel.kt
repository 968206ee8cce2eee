package categories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CategoriesRepository
import app.repository.toggleLockState
import app.repository.updateAll
import com.welbera.dataprovider.models.Category
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/** The category list, and its reordering. */
class CategoryViewModel(
    val categoryRepository: CategoriesRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel() {

    /** The chosen category; -1 while none is chosen. */
    val categoryId = MutableLiveData(-1)

    /** The index of the category being moved; -1 while none is moved. */
    val movingPosition = MutableLiveData(-1)

    val categories = MutableLiveData<List<Category>>()

    /** Loads the categories of [type] ("live", "movie" or "series") in the user's order. */
    fun load(type: String) = viewModelScope.launch(handler) {
        categories.value = categoryRepository.dao.categories(type)
    }

    fun toggleLock(category: Category) = viewModelScope.launch(handler) {
        categoryRepository.toggleLockState(category)
    }

    /** Stores the list's order as the categories' positions. */
    fun saveOrder(list: List<Category>) = viewModelScope.launch(handler) {
        list.forEachIndexed { index, category -> category.position = index }
        categoryRepository.updateAll(list)
    }
}
