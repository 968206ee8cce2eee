package app.repository

/**
 * The result comes from the DAO for the given categoryId.
 */
suspend fun CategoriesRepository.isLocked(categoryId: Long): Boolean {
    return dao.isLocked(categoryId)
}
