package app.repository

import app.api.ApiClient
import app.api.ApiService
import app.core.AppSettings

/**
 * Holds settings and two API clients; extension functions supply the operations.
 */
class AuthRepository(
    val settings: AppSettings,
    val xApi: ApiClient,
    val api: ApiService
)
