package app.repository

import com.welbera.api.AppApi

/**
 * The app server's content: apps, sections and their items.
 */
class StreamRepository(val apiService: AppApi)
