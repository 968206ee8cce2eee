package app.repository

import app.local.SeriesDao
import app.settings.AppSettings
import com.welbera.api.AppApi

/**
 * The series.
 */
class SeriesRepository(val settings: AppSettings, val api: AppApi, val dao: SeriesDao)
