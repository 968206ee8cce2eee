package app.repository

import app.local.CategoryDao

/**
 * The categories' locks and order; the operations are extensions in this package.
 */
class CategoriesRepository(val dao: CategoryDao)
