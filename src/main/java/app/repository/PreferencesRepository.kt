package app.repository

import com.welbera.api.AppApi

/**
 * The app server's configuration of the app.
 */
class PreferencesRepository(val api: AppApi)
