package com.welbera.androidiptv.app

import app.di.HiltApplication
import com.bugsnag.android.Bugsnag

/**
 * The application: its base makes the app-wide component and injects it on start; crash reporting
 * (read by the view models' breadcrumbs) starts with the key in the manifest.
 */
class IPTVApplication : HiltApplication() {
    override fun onCreate() {
        super.onCreate()
        Bugsnag.start(this)
    }
}
