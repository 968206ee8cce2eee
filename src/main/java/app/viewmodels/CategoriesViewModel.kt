package app.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.CategoriesRepository
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler

/** The categories screen. */
class CategoriesViewModel(
    val categoryRepository: CategoriesRepository,
    val settings: AppSettings,
    val handler: CoroutineExceptionHandler,
) : ViewModel()
