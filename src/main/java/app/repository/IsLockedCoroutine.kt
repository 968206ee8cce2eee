package app.repository

/**
 * The result comes from the DAO for the given lockTime.
 */
suspend fun CategoriesRepository.isLocked(lockTime: Long): Boolean {
    return dao.isLocked(lockTime)
}
