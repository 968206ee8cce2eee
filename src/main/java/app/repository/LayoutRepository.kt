package app.repository

import app.local.LayoutDao
import app.settings.AppSettings
import com.welbera.api.AppApi

/**
 * The saved screen layouts.
 */
class LayoutRepository(val settings: AppSettings, val api: AppApi, val dao: LayoutDao)
