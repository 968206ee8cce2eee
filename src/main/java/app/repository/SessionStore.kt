package app.repository

import app.settings.AppSettings
import com.welbera.api.AppApi
import com.welbera.dataprovider.local.DPDatabase

/**
 * What the players read for the signed-in session: the settings and the guide.
 */
class SessionStore(val settings: AppSettings, val apiService: AppApi, database: DPDatabase) {
    /** The guide's programmes. */
    val api = database.programDao()

    /** The signed-in account: the same as the settings' user. */
    fun currentUser() = settings.user

    /** The account's server: the same as the settings' server. */
    fun currentServer() = settings.server
}
