/*
 * Flips category.locked and saves the changed category through the DAO.
 */
package app.repository

import com.welbera.dataprovider.models.Category

suspend fun CategoriesRepository.toggleLockState(category: Category) {
    category.locked = !(category.locked)
    dao.updateCategory(category)
}
