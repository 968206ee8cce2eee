package app.repository

import androidx.room.withTransaction
import app.settings.AppSettings
import client.ApiClient
import com.welbera.dataprovider.local.DPDatabase
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.RemoteCategory

/**
 * Brings the panel's playlist and guide into the database.
 */
class SyncRepository(
    val settings: AppSettings,
    val apiClient: ApiClient,
    val database: DPDatabase,
    val epgSource: XmltvSource = XmltvSource(),
) {
    /** The database the sync writes to, as [database]. */
    val store: DPDatabase get() = database

    enum class SyncResult { SUCCESS, LESS_DATA, ERROR }

    /**
     * Stores the panel's categories of one [type], keeping each one's lock and place; categories the
     * panel no longer has are removed.
     */
    suspend fun syncCategories(categories: List<RemoteCategory>, type: String) = database.withTransaction {
        val dao = database.categoryDao()
        val stored = dao.categories(type).associateBy { it.id }
        dao.deleteAllExcept(type, categories.map { it.id })
        dao.insertAll(categories.mapIndexed { index, remote ->
            Category().apply {
                id = remote.id
                this.type = type
                name = remote.name
                parentId = remote.parentId
                locked = stored[remote.id]?.locked ?: false
                position = stored[remote.id]?.position ?: index
            }
        })
    }
}
