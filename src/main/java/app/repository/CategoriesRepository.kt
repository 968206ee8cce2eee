package app.repository

import app.local.CategoryDao

/**
 * The categories' locks and order; the operations are extensions in this package.
 */
class CategoriesRepository(val dao: CategoryDao)


/** Tells whether the category [categoryId] is locked: the same as [isLocked]. */
class CategoryLockCheckCoroutine(private val repository: CategoriesRepository, private val categoryId: Int) {
    suspend operator fun invoke(): Boolean = repository.isLocked(categoryId.toLong())
}
