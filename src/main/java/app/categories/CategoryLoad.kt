package app.categories

import categories.CategoryViewModel
import com.welbera.dataprovider.models.Category
import kotlinx.coroutines.CoroutineScope

/** Makes [category] the chosen one of the category list. */
class CategoryLoad(val viewModel: CategoryViewModel, val category: Category) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.categoryId.postValue(category.id)
    }
}
