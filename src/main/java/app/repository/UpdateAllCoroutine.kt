/*
 * Hands a list of categories to the DAO's updateAll unchanged.
 */
package app.repository

import com.welbera.dataprovider.models.Category

suspend fun CategoriesRepository.updateAll(categories: List<Category>) {
    dao.updateAll(categories)
}
