package com.welbera.androidiptv.app

import app.di.HiltApplication

/** The application: its base makes the app-wide component and injects it on start. */
class IPTVApplication : HiltApplication()
