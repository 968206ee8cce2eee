package com.welbera.androidiptv.app

import androidx.work.Configuration
import app.di.HiltApplication
import com.bugsnag.android.Bugsnag

/**
 * The application: its base makes the app-wide component and injects it on start; crash reporting
 * (read by the view models' breadcrumbs) starts with the key in the manifest. It configures
 * WorkManager itself, since the libraries' manifests (and their initialiser) are not merged.
 */
class IPTVApplication : HiltApplication(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        Bugsnag.start(this)
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()
}
