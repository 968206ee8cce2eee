package categories

import androidx.lifecycle.ViewModel
import app.repository.CategoriesRepository
import kotlinx.coroutines.CoroutineExceptionHandler

/** The category list, and its reordering. */
class CategoryViewModel(
    val categoryRepository: CategoriesRepository,
    val handler: CoroutineExceptionHandler,
) : ViewModel()
