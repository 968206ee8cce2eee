package app.repository

import app.settings.AppSettings
import client.ApiClient
import com.welbera.api.AppApi

/**
 * Holds settings and two API clients; extension functions supply the operations.
 */
class AuthRepository(
    val settings: AppSettings,
    val xApi: ApiClient,
    val api: AppApi
)
